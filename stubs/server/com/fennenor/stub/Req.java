// Part of the stand-in for the department's web services: one request as its handler sees it.
package com.fennenor.stub;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request: path (no leading/trailing slash), method, the raw body and its JSON, the SOAP action and method,
 * and one parameter map (names case-insensitive) merged from the query string, the posted JSON object
 * (first object of an array, or a bare object) and the leaf elements of a SOAP body.
 */
public final class Req {
    private static final Pattern LEAF = Pattern.compile("<(?:[\\w.-]+:)?([\\w.-]+)(?:\\s[^>]*)?>([^<]*)</(?:[\\w.-]+:)?\\1\\s*>");
    private static final Pattern SOAP_METHOD = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?([\\w.-]+)");

    public final String method, path, body, soapAction, soapMethod;
    public final Object json;
    public final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        java.net.URI u = ex.getRequestURI(); // a path starting "//" parses as an authority
        path = ((u.getRawAuthority() == null ? "" : "/" + u.getRawAuthority()) + u.getRawPath()).replaceAll("/+", "/").replaceAll("^/|/$", "");
        String query = u.getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String b = body.trim();
        json = b.startsWith("[") || b.startsWith("{") ? Json.parse(b) : null;
        Object o = json instanceof List<?> l && !l.isEmpty() ? l.get(0) : json;
        if (o instanceof Map<?, ?> m)
            m.forEach((k, v) -> p.put(k.toString().trim(), v == null ? "" : v instanceof String s ? s : Json.write(v)));
        String a = ex.getRequestHeaders().getFirst("SOAPAction");
        soapAction = a == null ? null : a.replace("\"", "").trim();
        String m = null;
        if (b.startsWith("<")) {
            for (Matcher x = LEAF.matcher(b); x.find(); ) p.put(x.group(1), unxml(x.group(2)));
            Matcher x = SOAP_METHOD.matcher(b);
            m = x.find() ? x.group(1) : null;
        }
        soapMethod = soapAction != null && !soapAction.isEmpty() ? soapAction.substring(soapAction.lastIndexOf('/') + 1) : m;
    }

    /** The named parameter, or "" when absent. */
    public String get(String name) {
        return p.getOrDefault(name, "");
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static String unxml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}

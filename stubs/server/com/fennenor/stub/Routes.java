// Part of the stand-in for the department's web services: the route registry.
package com.fennenor.stub;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes by path (the URL path without its leading and trailing slash, case-sensitive, e.g.
 * "Url_PostUserLogin" or "complaint/GetComplaintCountForActionJSON"), and SOAP calls to any path by the
 * method name that ends their SOAPAction (or, lacking one, the first element in the envelope body). A path
 * with no route of its own goes to the first prefix route it starts with (its handler reads the rest of q.path).
 */
public final class Routes {
    /** Returns a Map or List (sent as JSON), a String (sent as XML when it starts with '<', else as text) or a Reply. */
    public interface Handler { Object handle(Req q) throws Exception; }

    /** Returns an envelope, built with Reply.soapRows / Reply.soapResult. */
    public interface SoapHandler extends Handler { }

    private final Map<String, Handler> paths = new HashMap<>(), soap = new HashMap<>(), prefixes = new LinkedHashMap<>();

    public void register(String path, Handler h) {
        paths.put(path.replaceAll("^/+|/+$", ""), h);
    }

    public void registerPrefix(String prefix, Handler h) {
        prefixes.put(prefix.replaceAll("^/+", ""), h);
    }

    public void registerSoap(String method, SoapHandler h) {
        soap.put(method, h);
    }

    Handler find(Req q) {
        if (q.soapMethod != null) return soap.get(q.soapMethod);
        Handler h = paths.get(q.path);
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) if (h == null && q.path.startsWith(e.getKey())) h = e.getValue();
        return h;
    }
}

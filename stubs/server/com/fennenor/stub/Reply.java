// Part of the stand-in for the department's web services: reply helpers.
package com.fennenor.stub;

import java.nio.charset.StandardCharsets;
import java.util.*;

/** A raw reply (status, content type, bytes) plus the helpers that build the usual JSON and SOAP replies. */
public final class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    /** {"Result":"true","Message":message}; put further keys (arrays under their name) into it. */
    public static Map<String, Object> ok(String message) {
        return row("Result", "true", "Message", message);
    }

    /** ok(message) with an array (or any value) under name. */
    public static Map<String, Object> ok(String message, String name, Object array) {
        Map<String, Object> m = ok(message);
        m.put(name, array);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        return row("Result", "false", "Message", message);
    }

    /** A new ordered map from key/value pairs. */
    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i].toString(), keyValues[i + 1]);
        return m;
    }

    /** Copies of rows holding only the given columns (missing ones as ""). */
    public static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... columns) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> c = new LinkedHashMap<>();
            for (String k : columns) c.put(k, r.getOrDefault(k, ""));
            out.add(c);
        }
        return out;
    }

    /** Envelope: &lt;MethodResponse>&lt;MethodResult>a diffgram with NewDataSet/Table rows&lt;/MethodResult>&lt;/MethodResponse>. */
    public static String soapRows(String method, List<? extends Map<String, ?>> rows) {
        StringBuilder b = new StringBuilder("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet>");
        int n = 0;
        for (Map<String, ?> r : rows) {
            b.append("<Table diffgr:id=\"Table").append(++n).append("\">");
            r.forEach((k, v) -> b.append('<').append(k).append('>').append(xml(v)).append("</").append(k).append('>'));
            b.append("</Table>");
        }
        return envelope(method, b.append("</NewDataSet></diffgr:diffgram>").toString());
    }

    /** Envelope: &lt;MethodResponse>&lt;MethodResult>value&lt;/MethodResult>&lt;/MethodResponse>. */
    public static String soapResult(String method, Object value) {
        return envelope(method, xml(value));
    }

    static String envelope(String method, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + method + "Response><" + method + "Result>" + result + "</" + method + "Result></" + method + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    static Reply soapFault(String message) {
        String x = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + xml(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        return new Reply(500, "text/xml; charset=utf-8", x.getBytes(StandardCharsets.UTF_8));
    }

    public static String xml(Object v) {
        return v == null ? "" : v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

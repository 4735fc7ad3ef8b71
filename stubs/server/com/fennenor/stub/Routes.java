// Part of the stand-in for the department's web services: the route registry.
package com.fennenor.stub;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes by path (the URL path without its leading and trailing slash, case-sensitive, e.g.
 * "Url_PostUserLogin" or "complaint/GetComplaintCountForActionJSON"), and SOAP calls to any path by the
 * method name that ends their SOAPAction (or, lacking one, the first element in the envelope body).
 */
public final class Routes {
    /** Returns a Map or List (sent as JSON), a String (sent as XML when it starts with '<', else as text) or a Reply. */
    public interface Handler { Object handle(Req q) throws Exception; }

    /** Returns an envelope, built with Reply.soapRows / Reply.soapResult. */
    public interface SoapHandler extends Handler { }

    private final Map<String, Handler> paths = new HashMap<>(), soap = new HashMap<>();

    public void register(String path, Handler h) {
        paths.put(path.replaceAll("^/+|/+$", ""), h);
    }

    public void registerSoap(String method, SoapHandler h) {
        soap.put(method, h);
    }

    Handler find(Req q) {
        return q.soapMethod != null ? soap.get(q.soapMethod) : paths.get(q.path);
    }
}

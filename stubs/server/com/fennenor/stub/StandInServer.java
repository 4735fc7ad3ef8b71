// Part of the stand-in for the department's web services: the server the app talks to at localhost:8089.
package com.fennenor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** One JDK HttpServer on the loopback address; each part registers its routes over the shared Db. */
public final class StandInServer {
    public static final int PORT = 8089;

    /** The parts, one line each. */
    static Part[] parts() {
        return new Part[]{
                new CoreRoutes(),
                // public pages, notifications
                new PublicRoutes(),
                // complaints
                new ComplaintRoutes(),
                // tasks, SMS, alerts
                new TaskRoutes(),
                // VIP references, attendance
                new VipRoutes(),
                // inventory
                new InventoryRoutes(),
                // inspections, potholes, desilting
                new InspectionRoutes(),
                // works, QR, client, PE/TS, DUAC, fire, other departments
                new WorksRoutes(),
                // contractors, verification
                new ContractorRoutes(),
                // litigation
                new LitigationRoutes(),
                // accounts
                new AccountsRoutes(),
        };
    }

    private static StandInServer running;
    public final int port;
    public final Db db = new Db();
    private final Routes routes = new Routes();
    private HttpServer http;
    private ServerSocket front;

    private StandInServer(int port) { this.port = port; }

    /** Starts the server once per JVM (later calls return the running one), loading stubs/data. */
    public static synchronized StandInServer start(int port) throws IOException {
        if (running != null) return running;
        // A copy of this class in another class loader (a second Robolectric sandbox) may hold the port: stop it.
        Object other = System.getProperties().get("stub.server");
        if (other instanceof AutoCloseable c) try { c.close(); } catch (Exception e) { }
        StandInServer s = new StandInServer(port);
        s.db.load();
        for (Part p : parts()) p.register(s.routes, s.db);
        // Another test run on this machine may hold the port: wait for it (up to 10 minutes).
        for (int tries = 0; s.front == null; tries++) {
            try {
                s.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            } catch (java.net.BindException e) {
                if (tries > 3000) throw e;
                try { Thread.sleep(200); } catch (InterruptedException ie) { throw e; }
            }
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        Thread relay = new Thread(new Relay(s.front, s.http.getAddress().getPort()), "stub-front");
        relay.setDaemon(true);
        relay.start();
        Photos.port = port;
        System.getProperties().put("stub.server", (AutoCloseable) s::stop);
        return running = s;
    }

    /** Starts the server if needed and reloads the starting records, dropping what earlier requests stored. */
    public static synchronized StandInServer reset() throws IOException {
        boolean fresh = running == null;
        StandInServer s = start(PORT);
        if (!fresh) s.db.load();
        return s;
    }

    /** The running server's tables (for tests checking what was stored). */
    public static synchronized Db db() throws IOException {
        return start(PORT).db;
    }

    public synchronized void stop() {
        try { front.close(); } catch (IOException e) { }
        http.stop(0);
        synchronized (StandInServer.class) {
            if (running == this) running = null;
            System.getProperties().remove("stub.server");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req q = new Req(ex);
            Routes.Handler h = routes.find(q);
            if (q.path.startsWith("files/")) out = Photos.serve(q.path.substring(6));
            else if (h != null) out = h.handle(q);
            else {
                System.err.println("stand-in: no route for " + q.method + " /" + q.path + (q.soapMethod == null ? "" : " SOAP " + q.soapMethod));
                out = q.soapMethod != null ? Reply.soapFault("No route") : Reply.json(404, Reply.fail("No route"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = Reply.json(500, Reply.fail(String.valueOf(e)));
        }
        Reply r = out instanceof Reply x ? x
                : out instanceof String s ? new Reply(200, (s.startsWith("<") ? "text/xml" : "text/plain") + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8))
                : Reply.json(200, out instanceof Map || out instanceof List ? out : Reply.fail("Handler gave " + out));
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(r.body); }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stand-in server at http://localhost:" + s.port + "/ (data " + Db.dir().getAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}

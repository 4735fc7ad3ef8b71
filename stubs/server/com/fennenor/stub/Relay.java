// Part of the stand-in for the department's web services: the front door on the port that the app calls.
package com.fennenor.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Some addresses of the app keep its redacted credentials as "{AppLoginId}", and the app escapes only
 * spaces and '#': the JDK server refuses such a request line. The relay escapes what an address may not
 * hold and hands each request on to the server, one request per connection.
 */
final class Relay implements Runnable {
    private final ServerSocket front;
    private final int backPort;

    Relay(ServerSocket front, int backPort) {
        this.front = front;
        this.backPort = backPort;
    }

    public void run() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> handle(client), "stub-relay");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket client) {
        try (client; Socket back = new Socket(InetAddress.getLoopbackAddress(), backPort)) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int x; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n"); head.write(x)) {
                if ((x = in.read()) < 0) return;
            }
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            StringBuilder out = new StringBuilder(escape(lines[0])).append("\r\n");
            long length = 0;
            for (int i = 1; i < lines.length; i++) {
                String l = lines[i].toLowerCase();
                if (l.startsWith("content-length:")) length = Long.parseLong(l.substring(15).trim());
                if (!l.isEmpty() && !l.startsWith("connection:")) out.append(lines[i]).append("\r\n");
            }
            OutputStream toBack = back.getOutputStream();
            toBack.write(out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            toBack.write(in.readNBytes((int) length));
            toBack.flush();
            back.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            // the app sees a dropped connection, as with any failed call
        }
    }

    /** "GET /a?k={AppLoginId} HTTP/1.1": escapes the address between the method and the version. */
    static String escape(String requestLine) {
        int a = requestLine.indexOf(' '), z = requestLine.lastIndexOf(' ');
        if (a < 0 || z <= a) return requestLine;
        StringBuilder sb = new StringBuilder(requestLine.substring(0, a + 1));
        for (char c : requestLine.substring(a + 1, z).toCharArray()) {
            sb.append("{}|\"<>\\^` ".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
        }
        return sb.append(requestLine.substring(z)).toString();
    }
}

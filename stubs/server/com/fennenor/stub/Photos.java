// Part of the stand-in for the department's web services: keeps uploaded photos and serves them back.
package com.fennenor.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/** Stores Base64 uploads under the temp dir (stub-uploads) and serves them, and files of stubs/data/files, at /files/name. */
public final class Photos {
    static int port = StandInServer.PORT;
    private static final AtomicInteger count = new AtomicInteger();

    static File dir() {
        File d = new File(System.getProperty("java.io.tmpdir"), "stub-uploads");
        d.mkdirs();
        return d;
    }

    /** Decodes base64 (with "/" written as "_" or not, line breaks allowed), stores it, returns its URL. */
    public static String save(String base64, String ext) throws IOException {
        byte[] bytes = Base64.getMimeDecoder().decode(base64.replace('_', '/').replace('-', '+'));
        String name = "p" + System.currentTimeMillis() + "_" + count.incrementAndGet() + "." + (ext == null || ext.isEmpty() ? "jpg" : ext.replace(".", ""));
        Files.write(new File(dir(), name).toPath(), bytes);
        return url(name);
    }

    public static String url(String name) {
        return "http://localhost:" + port + "/files/" + name;
    }

    static Reply serve(String name) throws IOException {
        File f = new File(dir(), name);
        if (!f.isFile()) f = new File(Db.dir(), "files/" + name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) return Reply.json(404, Reply.fail("No file"));
        String type = Files.probeContentType(f.toPath());
        return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }
}

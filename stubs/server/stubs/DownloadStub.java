/*
 * Stand-in for the game file server (apk bytes made by the stand-in) for the game downloads; part of the stand-in server in StubServer.
 * GET /download/<package>.apk gives that game's apk; /download/<package>.xapk gives an xapk (manifest.json plus <package>.apk).
 * A test may hold() the replies until release().
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DownloadStub implements StubServer.Area {
    private volatile CountDownLatch gate;

    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        CountDownLatch g = gate;
        gate = null;
        if (g != null) {
            g.countDown();
        }
    }

    /** The apk bytes the stand-in serves for a package. */
    public static byte[] apk(String packageName) {
        byte[] bytes = new byte[200 * 1024];
        new Random(packageName.hashCode()).nextBytes(bytes);
        return bytes;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        String path = request.path;
        if (!"GET".equals(request.method) || !path.startsWith("/download/")) {
            return null;
        }
        String file = path.substring("/download/".length());
        byte[] body;
        if (file.endsWith(".apk")) {
            body = apk(file.substring(0, file.length() - 4));
        } else if (file.endsWith(".xapk")) {
            body = xapk(file.substring(0, file.length() - 5));
        } else {
            return null;
        }
        CountDownLatch g = gate;
        if (g != null) {
            g.await();
        }
        StubServer.Reply reply = new StubServer.Reply();
        reply.contentType = "application/vnd.android.package-archive";
        reply.body = body;
        String range = request.headers.get("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from < body.length) {
                reply.status = 206;
                reply.body = java.util.Arrays.copyOfRange(body, from, body.length);
            }
        }
        return reply;
    }

    private static byte[] xapk(String packageName) throws Exception {
        byte[] apk = apk(packageName);
        String manifest = "{\"xapk_version\":2,\"package_name\":\"" + packageName + "\",\"name\":\"" + packageName
                + "\",\"min_sdk_version\":\"19\",\"target_sdk_version\":\"34\",\"total_size\":" + apk.length + ",\"expansions\":[]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(packageName + ".apk"));
            zip.write(apk);
        }
        return out.toByteArray();
    }
}

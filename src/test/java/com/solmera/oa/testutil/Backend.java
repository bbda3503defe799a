package com.solmera.oa.testutil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Test helper: the replacement back end (stubs/server/Backend.java), one process per test JVM.
 * start(dataFile) runs it on system property backend.port (default 18080) from backend.dir (default
 * stubs/server), or reuses the one already listening there, and gives it fresh records from dataFile
 * (a path, or a name in backend.dir). A shutdown hook stops the process this JVM started.
 */
public final class Backend {

    private static Process process;

    private Backend() {
    }

    public static synchronized void start(String dataFile) throws Exception {
        int port = Integer.getInteger("backend.port", 18080);
        File dir = new File(System.getProperty("backend.dir", "stubs/server")).getAbsoluteFile();
        File data = new File(dataFile);
        if (!data.exists()) {
            data = new File(dir, dataFile);
        }
        if (accepts(port)) {
            load(port, data);
            return;
        }
        File log = new File("target/backend.log").getAbsoluteFile();
        log.getParentFile().mkdirs();
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        process = new ProcessBuilder(java, "-Xmx256m", new File(dir, "Backend.java").getPath(), String.valueOf(port), data.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        final Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        long end = System.currentTimeMillis() + 60000;
        while (!accepts(port)) {
            if (!started.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("backend did not start: " + new String(Files.readAllBytes(log.toPath()), "UTF-8"));
            }
            Thread.sleep(200);
        }
    }

    private static boolean accepts(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void load(int port, File data) throws IOException {
        URL url = new URL("http://127.0.0.1:" + port + "/backend/load?file=" + URLEncoder.encode(data.getAbsolutePath(), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            if (c.getResponseCode() != 200) {
                throw new IOException("backend load failed: " + c.getResponseCode());
            }
        } finally {
            c.disconnect();
        }
    }
}

/*
 * Runs the replacement back end as a child Java process and talks to it over local HTTP. start
 * compiles the server sources with the JDK's compiler and launches them once, then polls the port
 * until it accepts connections. Later calls only reload records through a control request. await
 * keeps the main looper turning while the app's HTTP answers arrive. dynamicPassword and control
 * read values back from the server's JSON answers. The one shared state is the started process,
 * which a shutdown hook stops.
 */
package com.solmera.oa.testutil;

import android.os.Looper;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.tools.ToolProvider;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the replacement back end (stubs/server/Backend.java and its modules), one process per test JVM.
 * start(dataFile) runs it on system property backend.port (default 18080) from backend.dir (default
 * stubs/server), or reuses the one already listening there, and gives it fresh records from dataFile
 * (a path, or a name in backend.dir). A shutdown hook stops the process this JVM started.
 */
public final class Backend {

    /**
     * Set only when this JVM launched the server; it stays null when an already running one is
     * reused.
     */
    private static Process process;

    private Backend() {
    }

    /**
     * Synchronized so two callers cannot compile and launch the server at the same moment.
     */
    public static synchronized void start(String dataFile) throws Exception {
        int port = Integer.getInteger("backend.port", 18080);
        File dir = new File(System.getProperty("backend.dir", "stubs/server")).getAbsoluteFile();
        // The path is first tried relative to the working directory, then inside the back end's
        // directory. For example, "data.json" falls back to stubs/server/data.json.
        File data = new File(dataFile);
        if (!data.exists()) {
            data = new File(dir, dataFile);
        }
        // A server already listening keeps running and only receives the new records.
        if (accepts(port)) {
            load(port, data);
            return;
        }
        File log = new File("target/backend.log").getAbsoluteFile();
        log.getParentFile().mkdirs();
        File classes = new File("target/backend").getAbsoluteFile();
        classes.mkdirs();
        // javac arguments: the output directory, then Backend.java, then every .java file found in
        // the modules directory (none if that directory is missing).
        List<String> args = new ArrayList<>(Arrays.asList("-d", classes.getPath(), new File(dir, "Backend.java").getPath()));
        File[] modules = new File(dir, "modules").listFiles((d, n) -> n.endsWith(".java"));
        for (File m : modules != null ? modules : new File[0]) {
            args.add(m.getPath());
        }
        // With null streams the compiler writes to the standard streams; any nonzero result means
        // a compile error.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IllegalStateException("backend does not compile");
        }
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        // The child uses this JVM's own java binary and gets the port and the absolute data path
        // as arguments. Its output and errors are appended to target/backend.log.
        process = new ProcessBuilder(java, "-Xmx256m", "-cp", classes.getPath(), "-Dbackend.dir=" + dir.getPath(), "Backend",
                String.valueOf(port), data.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        final Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        // Polls every 200 ms for up to 60 seconds. A process that dies early stops the wait at
        // once, and the log contents go into the exception.
        long end = System.currentTimeMillis() + 60000;
        while (!accepts(port)) {
            if (!started.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("backend did not start: " + new String(Files.readAllBytes(log.toPath()), "UTF-8"));
            }
            Thread.sleep(200);
        }
    }

    /**
     * Runs the main looper until the condition holds: the app's callbacks come back on the main
     * thread from OkHttp's threads. Where a test paused frames, the clock runs with the wait.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each turn, so one already true returns without running
        // the looper; after 20 seconds the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // While frames are paused they only come as the clock moves, so the clock is moved 20
            // ms each turn. Otherwise only work that is already due runs.
            if (ShadowChoreographer.isPaused()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames come as the clock runs
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The sleep gives OkHttp's threads time to post their answers to the main looper.
            Thread.sleep(20);
        }
    }

    private static boolean accepts(int port) {
        // A connection within 500 ms counts as listening; any IOException counts as nothing there.
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void load(int port, File data) throws IOException {
        control(port, "backend/load?file=" + URLEncoder.encode(data.getAbsolutePath(), "UTF-8"));
    }

    /** The dynamic password the gateway sent for this e-mail's last password login (what the user's phone gets). */
    public static String dynamicPassword(String email) throws Exception {
        return control("backend/dynamic_passwd?email=" + URLEncoder.encode(email, "UTF-8"));
    }

    /** The answer's info of a control request (path and query) to the running back end. */
    public static String control(String path) throws Exception {
        // The answer body is a JSON object whose "info" string is returned; a missing key throws.
        return new JSONObject(control(Integer.getInteger("backend.port", 18080), path)).getString("info");
    }

    private static String control(int port, String path) throws IOException {
        URL url = new URL("http://127.0.0.1:" + port + "/" + path);
        // NO_PROXY keeps any configured system proxy from handling the local request.
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            if (c.getResponseCode() != 200) {
                throw new IOException(path + " failed: " + c.getResponseCode());
            }
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            c.disconnect();
        }
    }
}

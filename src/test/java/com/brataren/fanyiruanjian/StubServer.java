package com.brataren.fanyiruanjian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: starts stubs/server.py when nothing answers on its port yet (its console goes to
 * target/stub-server.log), and waits on the main looper for replies that come back from it.
 */
public final class StubServer {
    public static final int PORT = Integer.getInteger("stub.port", 8731);
    public static final File LOG = new File("target/stub-server-" + PORT + ".log");

    private StubServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (isUp()) {
            return;
        }
        ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server.py");
        builder.environment().put("STUB_PORT", String.valueOf(PORT));
        Process process = builder
                .redirectErrorStream(true)
                .redirectOutput(LOG)
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !isUp(); i++) {
            Thread.sleep(100);
        }
        if (!isUp()) {
            throw new IllegalStateException("stub server did not start, see " + LOG);
        }
    }

    private static boolean isUp() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** A URL on a local port where nothing listens, so a request to it fails at once. */
    public static String closedUrl(String path) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/" + path;
        }
    }

    /** The last SMS code that the server printed for this phone number. */
    public static String smsCode(String mobile) throws Exception {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)")
                .matcher(new String(Files.readAllBytes(LOG.toPath()), "UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}

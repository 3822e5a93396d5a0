package com.lzx.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Starts the reader API stand-in once for the tests, on the port the app's settings name, and waits
 * for replies that arrive on the main looper.
 */
public final class TestServer {
    private static final String RUNNING = "reader.standin.running";
    private static ReaderApiServer server;

    private TestServer() {
    }

    /**
     * Starts the stand-in unless this test sandbox has it running. A server that another sandbox
     * (another class loader) started still holds the port, so it is stopped first; one of this
     * sandbox that another stopped is started anew.
     */
    public static synchronized ReaderApiServer ensureStarted() throws IOException {
        if (server == null || System.getProperties().get(RUNNING) != server) {
            stopOther();
            try {
                server = ReaderApiServer.start(ReaderApiServer.DEFAULT_PORT);
            } catch (BindException e) {
                throw new IOException("port " + ReaderApiServer.DEFAULT_PORT + " is taken; stop the running stand-in", e);
            }
            System.getProperties().put(RUNNING, server);
        }
        return server;
    }

    private static void stopOther() throws IOException {
        Object other = System.getProperties().remove(RUNNING);
        if (other != null) {
            try {
                other.getClass().getMethod("stop").invoke(other);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Stops the stand-in, as a server that cannot be reached; ensureStarted starts it again.
     */
    public static synchronized void stop() throws IOException {
        server = null;
        stopOther();
    }

    /**
     * The novels on a user's shelf on the server.
     */
    public static Set<Long> shelf(String uid) {
        return server.store().set(server.store().shelves, Long.parseLong(uid));
    }

    /**
     * A user's recharge orders on the server.
     */
    public static List<Map<String, Object>> recharges(String uid) {
        return server.store().list(server.store().recharges, Long.parseLong(uid));
    }

    /**
     * A user's purchases on the server.
     */
    public static List<Map<String, Object>> orders(String uid) {
        return server.store().list(server.store().orders, Long.parseLong(uid));
    }

    /**
     * The first-run choices the server received.
     */
    public static List<Map<String, String>> guides() {
        return server.store().guides;
    }

    /**
     * The SMS code the server last sent to the phone.
     */
    public static String smsCode(String phone) {
        return server.store().issuedCode(phone);
    }

    /**
     * The feedback the server received.
     */
    public static List<Map<String, String>> feedback() {
        return server.store().feedback;
    }

    /**
     * A user as the server keeps it, as the app would read it.
     */
    public static JsonObject user(String uid) {
        return new Gson().toJsonTree(server.store().user(uid)).getAsJsonObject();
    }

    /**
     * Gives a user a balance on the server, as a paid recharge would.
     */
    public static void giveBalance(String uid, int money) {
        server.store().user(uid).userMoney = money;
    }

    /**
     * The novels a user has collected on the server.
     */
    public static Set<Long> collection(String uid) {
        return server.store().set(server.store().collections, Long.parseLong(uid));
    }

    /**
     * Runs the main looper until done says so, at most ten seconds; its clock moves on as the time
     * passes, so delayed messages come due.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("no reply in time");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

package com.lzx.standin;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.BindException;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Starts the reader API stand-in once for the tests, on the port the app's settings name, and waits
 * for replies that arrive on the main looper.
 */
public final class TestServer {
    private static ReaderApiServer server;

    private TestServer() {
    }

    public static synchronized ReaderApiServer ensureStarted() throws IOException {
        if (server == null) {
            try {
                server = ReaderApiServer.start(ReaderApiServer.DEFAULT_PORT);
            } catch (BindException e) {
                throw new IOException("port " + ReaderApiServer.DEFAULT_PORT + " is taken; stop the running stand-in", e);
            }
        }
        return server;
    }

    /**
     * Stops the stand-in, as a server that cannot be reached; ensureStarted starts it again.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * The novels on a user's shelf on the server.
     */
    public static Set<Long> shelf(String uid) {
        return server.store().set(server.store().shelves, Long.parseLong(uid));
    }

    /**
     * The novels a user has collected on the server.
     */
    public static Set<Long> collection(String uid) {
        return server.store().set(server.store().collections, Long.parseLong(uid));
    }

    /**
     * Runs the main looper until done says so, at most ten seconds.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("no reply in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

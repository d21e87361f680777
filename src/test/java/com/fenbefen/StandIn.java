package com.fenbefen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.fenbefen.db.AppDatabase;
import com.fenbefen.server.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in server, started once on the port of 127.0.0.1 that the build gives
 * the app's clients (system property api.base.url), and a wait that runs the main looper until a callback has arrived.
 */
public final class StandIn {
    private static StandInServer server;
    private static int port = URI.create(System.getProperty("api.base.url", "http://127.0.0.1:0/")).getPort();

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(port);
            port = URI.create(server.getBaseUrl()).getPort();
            System.setProperty("api.base.url", server.getBaseUrl());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return server;
    }

    /** Stops the server until the next server(), which starts it again on the same port. */
    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Empties the app's tables: the database outlives each test's application. */
    public static void clearDatabase() throws InterruptedException {
        Thread clear = new Thread(AppDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables);
        clear.start();
        clear.join();
    }
}

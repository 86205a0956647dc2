package com.selvara.player2030;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The stand-ins of stubs/ on free local ports, started once per test JVM, and the app's settings pointed at them. */
public final class StandIns {
    public static final HttpServer backend;
    public static final HttpServer xtream;
    public static final HttpServer relay;

    static {
        try {
            backend = stubs.BackendServer.start(0, Path.of("stubs/data"));
            xtream = stubs.XtreamServer.start(0, Path.of("stubs/data"));
            relay = stubs.RelayServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandIns() {
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the backend URL and the relay worker at the stand-ins, as a user's stored settings would. */
    public static void pointAppAtStandIns() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("selvara_player_prefs", 0).edit()
                .putString("server_url", url(backend))
                .putString("cf_worker_url", url(relay))
                .commit();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}

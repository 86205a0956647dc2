package com.selvara.player2030;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.player.AccountConfig;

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

    /** The stand-ins, and the Xtream stand-in's demo login stored as the login screen stores it (the active playlist). */
    public static void signIn() {
        pointAppAtStandIns();
        AccountConfig.saveXtreamAccount("Demo", url(xtream), 0, "demo", "demo123");
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        idleUntil(condition, timeoutMs, 10);
    }

    /** The same, advancing the main looper's clock stepMs a poll (a small step keeps it slower than real time). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs, long stepMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The row at a position of a shown list, once the list has laid it out. */
    public static View row(RecyclerView list, int position, long timeoutMs) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, timeoutMs);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the activity started, once it has started one. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }
}

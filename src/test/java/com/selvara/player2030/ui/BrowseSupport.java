package com.selvara.player2030.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.StandIns;

import app.player.AccountConfig;
import app.player.PlaylistApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the browsing tests: the stand-in's demo account stored as a login stores it, rows, started screens. */
final class BrowseSupport {
    static final long WAIT = 15000;

    private BrowseSupport() {
    }

    static String host() {
        return StandIns.url(StandIns.xtream);
    }

    /** The backend and relay settings point at the stand-ins, the demo Xtream account is the active playlist. */
    static void signIn() {
        StandIns.pointAppAtStandIns();
        AccountConfig.saveXtreamAccount("Demo", host(), 0, "demo", "demo123");
        PlaylistApi.clearCaches();
    }

    /** The row at a position of a shown list, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        StandIns.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the activity started, once it has started one. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        StandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, WAIT);
        return next[0];
    }

    /** The screen's own gate check meets the backend's refusal: the screen hands over to Activation and closes. */
    static void assertGateRefused(Activity activity) {
        StandIns.idleUntil(activity::isFinishing, WAIT);
        assertEquals(ActivationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}

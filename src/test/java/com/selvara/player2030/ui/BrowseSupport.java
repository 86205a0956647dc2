package com.selvara.player2030.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.StandIns;

import app.player.PlaylistApi;

import static org.junit.Assert.assertEquals;

/** Shared steps of the browsing tests: the stand-in's demo account stored as a login stores it, rows, started screens. */
final class BrowseSupport {
    static final long WAIT = 15000;

    private BrowseSupport() {
    }

    static String host() {
        return StandIns.url(StandIns.xtream);
    }

    /** The demo login of {@link StandIns#signIn()}, with no list cached from an earlier test. */
    static void signIn() {
        StandIns.signIn();
        PlaylistApi.clearCaches();
    }

    /** The row at a position of a shown list, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        return StandIns.row(list, position, WAIT);
    }

    /** The next screen the activity started, once it has started one. */
    static Intent nextStarted(Activity activity) {
        return StandIns.nextStarted(activity, WAIT);
    }

    /** The screen's own gate check meets the backend's refusal: the screen hands over to Activation and closes. */
    static void assertGateRefused(Activity activity) {
        StandIns.idleUntil(activity::isFinishing, WAIT);
        assertEquals(ActivationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}

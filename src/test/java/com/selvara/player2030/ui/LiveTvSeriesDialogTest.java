/*
 * Drives LiveTvActivity, opened on its series section, through one path: sign in, wait for the one
 * series, click its row, then work in the episodes dialog it opens. The dialog is read through
 * ShadowDialog.getLatestDialog, so that row click must open the last dialog before the call. The
 * test checks the dialog header, switches to the second season tab, plays an episode and reads the
 * extras handed to the player.
 */
package com.selvara.player2030.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Live TV screen's series section: a series row opens its episodes dialog with one tab a season. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LiveTvSeriesDialogTest {

    @Test
    public void aSeriesRowOpensSeasonTabsAndAnEpisodePlaysWithItsSeason() {
        BrowseSupport.signIn();
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class, new Intent().putExtra("section", "series")).setup().get();
        StandIns.idleUntil(() -> live.filteredStreams.size() == 1, BrowseSupport.WAIT);
        BrowseSupport.row(live.findViewById(R.id.rvLiveChannels), 0).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView subtitle = dialog.findViewById(R.id.tvDialogSeriesSubtitle);
        LinearLayout tabs = dialog.findViewById(R.id.llSeasonTabs);
        RecyclerView episodes = dialog.findViewById(R.id.rvEpisodesList);
        // Season tabs are added to the LinearLayout only after loading, so the test waits for two
        // tab children. The subtitle counts all five episodes, while the list starts on season 1's
        // three.
        StandIns.idleUntil(() -> tabs.getChildCount() == 2, BrowseSupport.WAIT);
        assertEquals("Office Hours", ((TextView) dialog.findViewById(R.id.tvDialogSeriesTitle)).getText().toString());
        assertEquals("5 Episodes Available", subtitle.getText().toString());
        assertEquals(3, episodes.getAdapter().getItemCount());

        assertEquals("Season 2", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Clicking the tab replaces the adapter's contents with season 2's two episodes, so row 1
        // is that season's second episode.
        tabs.getChildAt(1).performClick();
        assertEquals(2, episodes.getAdapter().getItemCount());
        BrowseSupport.row(episodes, 1).performClick();
        // Picking an episode dismisses the dialog. episode_index 1 and a two-item episode_list
        // show that the player gets only the chosen season, not all five episodes.
        assertFalse(dialog.isShowing());
        Intent play = BrowseSupport.nextStarted(live);
        assertEquals(BrowseSupport.host() + "/series/demo/demo123/2022.wav", play.getStringExtra("stream_url"));
        assertEquals("201", play.getStringExtra("series_id"));
        assertEquals(1, play.getIntExtra("episode_index", -1));
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra("episode_list")).size());
    }
}

/*
 * Opens MultiScreenActivity signed in and waits until it has loaded four categories (favourites,
 * "All" and two live categories) and three channels. Clicking the empty state of slot index 1
 * opens the picker dialog titled for screen 2. The test then drives the picker's own category and
 * channel RecyclerViews by row position.
 */
package com.selvara.player2030.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The multi-screen channel picker's categories: favourites and "All" first, then the live categories of the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MultiScreenChannelPickerTest {

    @Test
    public void pickerCategoriesChooseTheChannelsTheSearchFilters() {
        BrowseSupport.signIn();
        MultiScreenActivity multi = Robolectric.buildActivity(MultiScreenActivity.class).setup().get();
        StandIns.idleUntil(() -> multi.categoryList.size() == 4 && multi.channelList.size() == 3, BrowseSupport.WAIT);
        assertEquals("All", multi.categoryList.get(1).getName());

        multi.slots[1].emptyState.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("Select a channel for screen 2", ((TextView) picker.findViewById(R.id.tvPickerTitle)).getText().toString());
        RecyclerView categories = picker.findViewById(R.id.rvPickerCategories);
        RecyclerView channels = picker.findViewById(R.id.rvPickerChannels);
        StandIns.idleUntil(() -> channels.getAdapter().getItemCount() == 3, BrowseSupport.WAIT);

        // Category row 3 holds one channel, row 2 holds two, and "All" shows all three.
        BrowseSupport.row(categories, 3).performClick();
        StandIns.idleUntil(() -> channels.getAdapter().getItemCount() == 1, BrowseSupport.WAIT);
        BrowseSupport.row(categories, 2).performClick();
        StandIns.idleUntil(() -> channels.getAdapter().getItemCount() == 2, BrowseSupport.WAIT);
        ((EditText) picker.findViewById(R.id.etPickerSearch)).setText("WORLD");
        // The search narrows row 2's two channels to one, ignoring case. The favourites row then
        // shows none, since nothing is starred.
        assertEquals(1, channels.getAdapter().getItemCount());
        BrowseSupport.row(categories, 0).performClick();
        assertEquals(0, channels.getAdapter().getItemCount());
    }
}

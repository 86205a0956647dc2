/*
 * Fills a series' episode dialog once the episode list loads. onSuccess hides the progress bar,
 * shows a count and builds one tab per distinct season. It then shows the lowest season's episodes
 * in a list shared with every tab listener. onError hides the progress bar and shows the message.
 * The second constructor instead prepares a tooltip window from a context and stores different
 * kinds of objects in the same fields, so the callbacks work only on instances built with the
 * first constructor.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.LiveTvActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Fills the episode dialog of a series with season tabs and episodes once they have loaded.
 * Built from a context instead, it holds the window parameters and views of a tooltip.
 */
public final class SeasonSelectorCallback implements DataCallback {
    /**
     * The fields are typed Object because each constructor stores something different in them;
     * readers cast to whatever their constructor stored.
     */
    public final Object bounds;
    public final Object context;
    public final Object anchorLocation;
    public final Object layoutParams;
    public final KeyEvent.Callback tooltipView;
    public final Object activity;
    public final TextView messageView;

    /**
     * The progress bar goes into context, the dialog into tooltipView, the stream item into
     * layoutParams, the episode list into bounds and the season row into anchorLocation.
     */
    public SeasonSelectorCallback(LiveTvActivity activity, ProgressBar progressBar, TextView messageView, Dialog dialog, StreamItem streamItem, RecyclerView episodeList, LinearLayout seasonRow) {
        this.activity = activity;
        this.context = progressBar;
        this.messageView = messageView;
        this.tooltipView = dialog;
        this.layoutParams = streamItem;
        this.bounds = episodeList;
        this.anchorLocation = seasonRow;
    }

    /**
     * Inflates the tooltip layout, finds its message view and fills parameters for a translucent
     * sub-panel window.
     */
    public SeasonSelectorCallback(Context context) {
        this.layoutParams = new WindowManager.LayoutParams();
        this.bounds = new Rect();
        this.anchorLocation = new int[2];
        this.activity = new int[2];
        this.context = context;
        this.tooltipView = LayoutInflater.from((Context) context).inflate(
                R.layout.abc_tooltip,
                null);
        this.messageView = (TextView) ((View) tooltipView).findViewById(
                R.id.message);
        ((WindowManager.LayoutParams) layoutParams).setTitle(
                SeasonSelectorCallback.class.getSimpleName());
        ((WindowManager.LayoutParams) layoutParams).packageName = ((Context) context).getPackageName();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.layoutParams;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        // The window sizes itself to the tooltip view.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations =
                R.style.Animation_AppCompat_Tooltip;
        layoutParams.flags = 24;
    }

    @Override
    public void onSuccess(Object result) {
        LiveTvActivity liveTv = (LiveTvActivity) activity;
        List episodes = (List) result;

        ((ProgressBar) context).setVisibility(View.GONE);
        // An empty list returns here and leaves the season row and the episode list as they were.
        if (episodes.isEmpty()) {
            messageView.setText("No episodes found for this series.");
            return;
        }

        messageView.setText(episodes.size() + " Episodes Available");

        // Extract unique seasons
        TreeSet<Integer> seasons = new TreeSet<>();
        // The TreeSet drops repeated season numbers and keeps them ascending, so seasons 2, 1, 2
        // give tabs for 1 and 2 in that order.
        for (EpisodeItem ep : (List<EpisodeItem>) episodes) {
            seasons.add(ep.getSeasonNum());
        }

        // Episodes of the selected season
        ArrayList<EpisodeItem> visibleEpisodes = new ArrayList<>();

        // The same visibleEpisodes list and adapter are handed to every tab listener.
        EpisodeAdapter adapter = new EpisodeAdapter(visibleEpisodes,
                new EpisodeSelectHandler(this, (Dialog) tooltipView, (StreamItem) layoutParams));
        ((RecyclerView) bounds).setAdapter(adapter);

        LinearLayout seasonRow = (LinearLayout) anchorLocation;
        seasonRow.removeAllViews();

        // The list is non-empty at this point, so seasons holds at least one number and the lowest
        // one is picked.
        final int firstSeason = seasons.isEmpty() ? 1 : seasons.first();

        // Create season tab buttons
        for (final int season : seasons) {
            Button btn = new Button(liveTv);
            btn.setText("Season " + season);
            btn.setTextSize(11);
            btn.setTextColor(season == firstSeason ? 0xFF38BDF8 : 0xFFE2E8F0);
            btn.setBackgroundResource(
                    season == firstSeason ? R.drawable.bg_badge_live : R.drawable.bg_channel_row_normal);
            // Sizes are given in dp and scaled by display density, so 32 dp at density 2.0 gives
            // 64 pixels.
            int height = (int) (32 * liveTv.getResources().getDisplayMetrics().density);
            ViewGroup.MarginLayoutParams btnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);
            btnParams.setMarginEnd((int) (6 * liveTv.getResources().getDisplayMetrics().density));
            btn.setLayoutParams(btnParams);
            btn.setOnClickListener(new SeasonTabClickListener(seasonRow, btn, visibleEpisodes, episodes, season, adapter));
            seasonRow.addView(btn);
        }

        // Select first season by default
        visibleEpisodes.clear();
        // The first season's episodes keep the order they had in the loaded list.
        for (EpisodeItem ep : (List<EpisodeItem>) episodes) {
            if (ep.getSeasonNum() == firstSeason) visibleEpisodes.add(ep);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Season tabs and episodes from an earlier load stay in place; only the progress bar and the
     * message change.
     */
    @Override
    public void onError(String message) {
        ((ProgressBar) context).setVisibility(View.GONE);
        messageView.setText("Error loading episodes: " + message);
    }
}

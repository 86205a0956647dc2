/*
 * Restyles every tab in the season row and rebuilds the shared episode list for one season. Each
 * listener is built for one tab and holds that tab's button and season number. It also holds the
 * episode list the adapter shows and the full episode list. A tap recolors all tabs by comparing
 * each one to its own button. It then refills the shown list from the full list and tells the
 * adapter to redraw.
 */
package app.player;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.EpisodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Season tab of the Live TV series dialog: the tapped tab is highlighted, the others are reset,
 * and the episode list is refilled in place with that season's episodes.
 */
public final class SeasonTabClickListener implements View.OnClickListener {
    public final LinearLayout seasonRow;
    public final Button button;
    public final ArrayList visibleEpisodes;
    public final List allEpisodes;
    public final int season;
    public final EpisodeAdapter adapter;

    public SeasonTabClickListener(LinearLayout seasonRow, Button button, ArrayList visibleEpisodes, List allEpisodes, int season, EpisodeAdapter adapter) {
        this.seasonRow = seasonRow;
        this.button = button;
        this.visibleEpisodes = visibleEpisodes;
        this.allEpisodes = allEpisodes;
        this.season = season;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < seasonRow.getChildCount(); i++) {
            // Every child of seasonRow is cast to Button, so the row must hold only buttons.
            Button tab = (Button) seasonRow.getChildAt(i);
            boolean selected = tab == button;
            tab.setTextColor(selected ? 0xFF38BDF8 : 0xFFE2E8F0);
            tab.setBackgroundResource(selected ? R.drawable.bg_badge_live : R.drawable.bg_channel_row_normal);
        }
        // The list object the adapter shows is cleared and refilled, never replaced. A season with
        // no matching episodes leaves it empty.
        visibleEpisodes.clear();
        for (Object obj : allEpisodes) {
            EpisodeItem episode = (EpisodeItem) obj;
            if (episode.getSeasonNum() == season) {
                visibleEpisodes.add(episode);
            }
        }
        adapter.notifyDataSetChanged();
    }
}

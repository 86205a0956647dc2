package app.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode tap in the Live TV series dialog: the dialog closes and the episode plays, with the
 * shown season as the episode list, the same launch as the detail screen's episode list.
 */
public final class EpisodeSelectHandler implements EpisodeClickCallback {
    public final SeasonSelectorCallback callback;
    public final Dialog dialog;
    public final StreamItem series;

    public EpisodeSelectHandler(SeasonSelectorCallback callback, Dialog dialog, StreamItem series) {
        this.callback = callback;
        this.dialog = dialog;
        this.series = series;
    }

    @Override
    public final void onEpisodeClick(EpisodeItem episodeItem) {
        Activity activity = (Activity) this.callback.activity;
        if (episodeItem == null || episodeItem.getStreamUrl() == null || episodeItem.getStreamUrl().isEmpty()) {
            Toast.makeText(activity, "Episodio no disponible", Toast.LENGTH_SHORT).show();
            return;
        }
        this.dialog.dismiss();
        // The dialog's list shows the episodes of the selected season.
        play(activity, episodeItem, this.series.getId(), ((EpisodeAdapter) ((RecyclerView) this.callback.bounds).getAdapter()).items);
    }

    /**
     * Stores the episode as the series' last watched one and plays it with episodes as the
     * episode list; an episode missing from the list starts at index 0. Also used by the series
     * screen's episode list.
     */
    public static void play(Activity activity, EpisodeItem episodeItem, String seriesId, List episodes) {
        activity.getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE).edit().putString("last_watched_ep_" + seriesId, episodeItem.getId()).apply();
        int index = episodes.indexOf(episodeItem);
        if (index == -1) {
            index = 0;
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("stream_title", episodeItem.getTitle());
        intent.putExtra("stream_url", episodeItem.getStreamUrl());
        intent.putExtra("stream_type", "series");
        intent.putExtra("stream_id", episodeItem.getId());
        intent.putExtra("series_id", seriesId);
        intent.putExtra("episode_index", index);
        intent.putExtra("episode_list", new ArrayList(episodes));
        activity.startActivity(intent);
    }
}

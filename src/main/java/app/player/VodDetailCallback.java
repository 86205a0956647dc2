/*
 * Serves the VOD detail screen in two roles. As a list-loaded callback it shows the cast section
 * and fills its adapter when a non-empty list arrives while the activity is alive; both action
 * codes do this the same way. As an episode click callback it records the clicked episode as the
 * last watched for this series and opens the player with the episode, its position and the whole
 * episode list.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.ui.PlayerActivity;
import com.selvara.player2030.ui.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class VodDetailCallback implements ListLoadedCallback, EpisodeClickCallback {
    public final int action;
    public final VodDetailActivity activity;

    public VodDetailCallback(VodDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onListLoaded(List list) {
        VodDetailActivity activity = this.activity;
        switch (action) {
            case 0:
                // A null or empty list, or a finishing or destroyed activity, leaves the cast
                // section as it was, so a late load does not touch the screen.
                if (list != null && !list.isEmpty() && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.castSection.setVisibility(View.VISIBLE);
                    activity.castAdapter.setItems(list);
                }
                break;
            default:
                if (list != null && !list.isEmpty() && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.castSection.setVisibility(View.VISIBLE);
                    activity.castAdapter.setItems(list);
                }
                break;
        }
    }

    @Override // app.player.EpisodeClickCallback
    public final void onEpisodeClick(EpisodeItem episodeItem) {
        VodDetailActivity activity = this.activity;
        if (episodeItem != null && episodeItem.getStreamUrl() != null && !episodeItem.getStreamUrl().isEmpty()) {
            try {
                // The resume key joins a fixed prefix with the series streamId, so each series
                // keeps one last-watched episode id; any failure while saving is ignored and
                // playback still starts.
                activity.getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE).edit().putString("last_watched_ep_" + activity.streamId, episodeItem.getId()).apply();
            } catch (Exception ignored) {
            }
            ArrayList episodes = activity.episodes;
            // indexOf compares with equals; when the episode is not found the player starts from
            // index 0.
            int episodeIndex = episodes.indexOf(episodeItem);
            if (episodeIndex == -1) {
                episodeIndex = 0;
            }
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("stream_title", episodeItem.getTitle());
            intent.putExtra("stream_url", episodeItem.getStreamUrl());
            intent.putExtra("stream_type", "series");
            intent.putExtra("stream_id", episodeItem.getId());
            intent.putExtra("series_id", activity.streamId);
            intent.putExtra("episode_index", episodeIndex);
            intent.putExtra("episode_list", new ArrayList(episodes));
            activity.startActivity(intent);
            return;
        }
        // Reached when the episode is null or its stream URL is null or empty.
        Toast.makeText(activity, "Episodio no disponible", Toast.LENGTH_SHORT).show();
    }
}

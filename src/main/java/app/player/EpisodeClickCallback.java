package app.player;

import com.selvara.player2030.data.models.EpisodeItem;

/**
 * Receives the episode row the user tapped (EpisodeAdapter, through ClickDispatcher type 4).
 */
public interface EpisodeClickCallback {
    void onEpisodeClick(EpisodeItem episodeItem);
}

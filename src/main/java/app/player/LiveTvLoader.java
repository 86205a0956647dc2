package app.player;

import com.selvara.player2030.ui.LiveTvActivity;

/**
 * First load of the Live TV screen: the section's categories. The answer goes to
 * ChannelListHandler kind 5, which puts the favourites group first, applies the saved order and
 * hidden set, and selects the first group, whose channels then load.
 */
public final class LiveTvLoader {
    public final LiveTvActivity activity;

    public LiveTvLoader(LiveTvActivity activity) {
        this.activity = activity;
    }

    public final void load() {
        PlaylistApi.loadCategoryList(new ChannelListHandler(5, this), this.activity.sectionType);
    }
}

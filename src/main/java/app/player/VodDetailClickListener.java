package app.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.PlayerActivity;
import com.selvara.player2030.ui.VodDetailActivity;

/**
 * The action picks the branch: 0 closes the screen, 1 plays, 2 opens the trailer, and any other
 * value toggles the favorite.
 */
public final class VodDetailClickListener implements View.OnClickListener {
    public final int action;
    public final VodDetailActivity activity;

    public VodDetailClickListener(VodDetailActivity vodDetailActivity, int i) {
        this.action = i;
        this.activity = vodDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int defaultTab = VodDetailActivity.DEFAULT_TAB;
                this.activity.finish();
                return;
            case 1:
                VodDetailActivity vodDetailActivity = this.activity;
                // For series, the play button does not launch playback. Instead it posts work to
                // the scroll view, and nothing happens unless both the scroll view and the series
                // section exist.
                if ("series".equalsIgnoreCase(vodDetailActivity.streamType)) {
                    View view2 = vodDetailActivity.contentScroll;
                    if (view2 != null && vodDetailActivity.seriesSection != null) {
                        // Posting defers the work until the view's queued layout and message
                        // handling have run.
                        view2.post(new DeferredRunnable(21, vodDetailActivity));
                    }
                } else {
                    String str = vodDetailActivity.streamUrl;
                    // A null or empty URL shows a toast instead of launching the player.
                    if (str != null && !str.isEmpty()) {
                        Intent intent = new Intent(vodDetailActivity, (Class<?>) PlayerActivity.class);
                        intent.putExtra("stream_title", vodDetailActivity.titleView.getText().toString());
                        intent.putExtra("stream_url", vodDetailActivity.streamUrl);
                        intent.putExtra("stream_type", "movie");
                        intent.putExtra("stream_id", vodDetailActivity.streamId);
                        vodDetailActivity.startActivity(intent);
                    } else {
                        Toast.makeText(vodDetailActivity, "Enlace no disponible", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 2:
                VodDetailActivity vodDetailActivity2 = this.activity;
                if (vodDetailActivity2.youtubeTrailer != null && !vodDetailActivity2.youtubeTrailer.trim().isEmpty()) {
                    try {
                        String trim = vodDetailActivity2.youtubeTrailer.trim();
                        if (!trim.startsWith("http")) {
                            trim = "https://www.youtube.com/watch?v=" + trim;
                        }
                        vodDetailActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(trim)));
                    } catch (Exception e) {
                        Toast.makeText(vodDetailActivity2, "No trailer available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(vodDetailActivity2, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                VodDetailActivity vodDetailActivity3 = this.activity;
                // Any stream type other than "series", including null, is stored as "movie".
                String str2 = "series".equalsIgnoreCase(vodDetailActivity3.streamType) ? "series" : "movie";
                String str3 = vodDetailActivity3.streamTitle;
                if (str3 == null || str3.isEmpty()) {
                    str3 = "Favorite";
                }
                StreamItem streamItem = new StreamItem(vodDetailActivity3.streamId, "", str3, str2, vodDetailActivity3.streamIcon, vodDetailActivity3.streamUrl, "favorites");
                // toggle returns the new state, and both the star icon and the toast suffix follow
                // it.
                vodDetailActivity3.favorite = FavoritesStore.getInstance(vodDetailActivity3).toggle(str2, streamItem);
                vodDetailActivity3.favoriteButton.setImageResource(vodDetailActivity3.favorite ? R.drawable.ic_star_fav_filled : R.drawable.ic_star_fav);
                Toast.makeText(vodDetailActivity3, vodDetailActivity3.getString(R.string.favorites) + (vodDetailActivity3.favorite ? " +" : " -"), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

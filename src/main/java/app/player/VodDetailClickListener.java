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

    public VodDetailClickListener(VodDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                VodDetailActivity vodDetailActivity = this.activity;
                // For series, the play button does not launch playback. Instead it posts work to
                // the scroll view, and nothing happens unless both the scroll view and the series
                // section exist.
                if ("series".equalsIgnoreCase(vodDetailActivity.streamType)) {
                    View scrollView = vodDetailActivity.contentScroll;
                    if (scrollView != null && vodDetailActivity.seriesSection != null) {
                        // Posting defers the work until the view's queued layout and message
                        // handling have run.
                        scrollView.post(new DeferredRunnable(21, vodDetailActivity));
                    }
                } else {
                    String streamUrl = vodDetailActivity.streamUrl;
                    // A null or empty URL shows a toast instead of launching the player.
                    if (streamUrl != null && !streamUrl.isEmpty()) {
                        Intent intent = new Intent(vodDetailActivity, PlayerActivity.class);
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
                if (vodDetailActivity2.streamExtra != null && !vodDetailActivity2.streamExtra.trim().isEmpty()) {
                    try {
                        String trailer = vodDetailActivity2.streamExtra.trim();
                        if (!trailer.startsWith("http")) {
                            trailer = "https://www.youtube.com/watch?v=" + trailer;
                        }
                        vodDetailActivity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trailer)));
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
                String type = "series".equalsIgnoreCase(vodDetailActivity3.streamType) ? "series" : "movie";
                String title = vodDetailActivity3.streamTitle;
                if (title == null || title.isEmpty()) {
                    title = "Favorite";
                }
                StreamItem streamItem = new StreamItem(vodDetailActivity3.streamId, "", title, type, vodDetailActivity3.streamIcon, vodDetailActivity3.streamUrl, "favorites");
                // toggle returns the new state, and both the star icon and the toast suffix follow
                // it.
                vodDetailActivity3.favorite = FavoritesStore.getInstance(vodDetailActivity3).toggle(type, streamItem);
                vodDetailActivity3.favoriteButton.setImageResource(vodDetailActivity3.favorite ? R.drawable.ic_star_fav_filled : R.drawable.ic_star_fav);
                Toast.makeText(vodDetailActivity3, vodDetailActivity3.getString(R.string.favorites) + (vodDetailActivity3.favorite ? " +" : " -"), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

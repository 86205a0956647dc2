/*
 * Handles clicks on the detail screen's controls, with one listener instance per control selected
 * by an action code. Each branch reads or updates state held on the VodDetailActivity: code 0
 * closes the screen, 1 either posts deferred work for series or launches the player, and 2 opens
 * the trailer. Any other code toggles the favorite and refreshes the star icon.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.PlayerActivity;
import com.selvara.player2030.ui.VodDetailActivity;

public final class VodDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 have their own cases, and every other value falls
     * through to the favorite toggle.
     */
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
                // For series nothing is played here; the work is queued on the scroll view to run
                // later, and it is skipped when either the scroll view or the series section is
                // null.
                if ("series".equalsIgnoreCase(activity.streamType)) {
                    View scrollView = activity.contentScroll;
                    if (scrollView != null && activity.seriesSection != null) {
                        scrollView.post(new DeferredRunnable(21, activity));
                    }
                } else {
                    String streamUrl = activity.streamUrl;
                    // A null or empty URL shows a toast instead of launching the player.
                    if (streamUrl != null && !streamUrl.isEmpty()) {
                        Intent intent = new Intent(activity, PlayerActivity.class);
                        intent.putExtra("stream_title", activity.titleView.getText().toString());
                        intent.putExtra("stream_url", activity.streamUrl);
                        // The type is always sent as movie, because series streams never reach
                        // this branch.
                        intent.putExtra("stream_type", "movie");
                        intent.putExtra("stream_id", activity.streamId);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Enlace no disponible", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 2:
                if (activity.youtubeTrailer != null && !activity.youtubeTrailer.trim().isEmpty()) {
                    // If parsing fails or no activity can handle the link, the exception is caught
                    // and a toast is shown.
                    try {
                        String trailer = activity.youtubeTrailer.trim();
                        // A value not starting with http is treated as a bare video id; for
                        // example, a trimmed value of abc123 becomes the watch URL ending in
                        // v=abc123.
                        if (!trailer.startsWith("http")) {
                            trailer = "https://www.youtube.com/watch?v=" + trailer;
                        }
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trailer)));
                    } catch (Exception e) {
                        Toast.makeText(activity, "No trailer available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Trailer no disponible", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Favorites are filed under series when the stream type matches
                // case-insensitively; any other type, including null, counts as movie.
                String type = "series".equalsIgnoreCase(activity.streamType) ? "series" : "movie";
                String title = activity.streamTitle;
                if (title == null || title.isEmpty()) {
                    title = "Favorite";
                }
                StreamItem streamItem = new StreamItem(activity.streamId, "", title, type, activity.streamIcon, activity.streamUrl, "favorites");
                // The state returned by toggle is stored on the activity and drives both the
                // filled or empty star and the toast suffix: + after adding, - after removing.
                activity.favorite = FavoritesStore.getInstance(activity).toggle(type, streamItem);
                activity.favoriteButton.setImageResource(activity.favorite ? R.drawable.ic_star_fav_filled : R.drawable.ic_star_fav);
                Toast.makeText(activity, activity.getString(R.string.favorites) + (activity.favorite ? " +" : " -"), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Poster card of the movie grid. The views are set by StreamGridAdapter.
 */
public final class MovieItemHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;
    public TextView titleView;
    public TextView favoriteButton;

    public MovieItemHolder(View itemView) {
        super(itemView);
    }
}

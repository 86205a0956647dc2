package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Poster card of the series grid. The views are set by StreamGridAdapter.
 */
public final class SeriesItemHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;
    public TextView titleView;
    public TextView favoriteButton;

    public SeriesItemHolder(View itemView) {
        super(itemView);
    }
}

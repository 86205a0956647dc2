package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Poster card whose star follows a Set of ids (the section browser grid). The views are set by StreamGridAdapter.
 */
public final class SetItemHolder extends RecyclerView.ViewHolder {
    public ImageView posterView;
    public TextView titleView;
    public TextView favoriteButton;

    public SetItemHolder(View itemView) {
        super(itemView);
    }
}

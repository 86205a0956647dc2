/*
 * Holds four view fields for one list row; the constructor only passes the row view to
 * RecyclerView.ViewHolder and leaves every field null.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView durationView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}

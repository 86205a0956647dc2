package app.player;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a category list or a category chip. nameView is set by the adapter that inflates the row.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}

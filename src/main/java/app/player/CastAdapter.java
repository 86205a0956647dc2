/*
 * Binds CastMember objects to item_cast rows. setItems copies the given list into items and
 * triggers a full rebind. onCreateViewHolder looks up the photo, name and role views once per row.
 * onBindViewHolder fills those views from the member at that position and hands the photo URL to
 * ImageLoader.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CastMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal cast chips of the detail screen: photo, name and role.
 */
public final class CastAdapter extends RecyclerView.Adapter {
    /**
     * setItems copies the entries rather than keeping the caller's list, so later changes to that
     * list stay unseen until setItems is called again.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Replaces the shown cast; a null list clears it.
     */
    public final void setItems(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        // Every element must be a CastMember, or this cast fails during binding.
        CastMember member = (CastMember) items.get(position);
        h.titleView.setText(member.getName());
        h.subtitleView.setText(member.getRole());
        ImageLoader.load(member.getPhotoUrl(), h.iconView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.iconView = view.findViewById(R.id.ivCastPhoto);
        holder.titleView = view.findViewById(R.id.tvCastName);
        holder.subtitleView = view.findViewById(R.id.tvCastRole);
        return holder;
    }
}

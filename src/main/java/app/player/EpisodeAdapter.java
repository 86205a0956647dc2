package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.EpisodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode rows with number, title, duration and thumbnail. A row shows "✓" once watched
 * (completed, or 85% of its duration) and "▶" when it is the series' last watched episode;
 * seriesId is the series id the last watched episode is stored under. A tap goes through
 * ClickDispatcher type 4 to listener.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter {
    public final List items;
    public final EpisodeClickCallback listener;
    public String seriesId = "";

    public EpisodeAdapter(ArrayList items, EpisodeClickCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        EpisodeItem episode = (EpisodeItem) items.get(position);
        h.titleView.setText("E" + episode.getEpisodeNum() + "  " + episode.getTitle());
        String duration = episode.getDuration();
        h.durationView.setText(duration != null ? duration : "");
        ImageLoader.load(episode.getImage(), h.iconView);

        // Same keys and 85% rule as the series screen's scroll to the first unwatched episode.
        SharedPreferences resumePrefs = h.itemView.getContext().getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE);
        String posKey = "pos_id_" + episode.getId();
        long posMs = resumePrefs.getLong(posKey, 0);
        long durMs = resumePrefs.getLong(posKey + "_dur", 0);
        boolean watched = resumePrefs.getBoolean(posKey + "_completed", false) || (durMs > 0 && (posMs / (float) durMs) >= 0.85f);
        boolean lastWatched = episode.getId() != null && episode.getId().equals(resumePrefs.getString("last_watched_ep_" + seriesId, null));
        h.subtitleView.setText(lastWatched ? "\u25b6" : watched ? "\u2713" : "");
        h.itemView.setBackgroundResource(lastWatched ? R.drawable.bg_channel_row_selected : R.drawable.bg_channel_row_normal);

        h.itemView.setOnClickListener(new ClickDispatcher(this, 4, episode));
        h.itemView.setOnFocusChangeListener(new FocusScaleListener(3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.iconView = view.findViewById(R.id.ivEpisodeThumb);
        holder.titleView = view.findViewById(R.id.tvEpisodeTitle);
        holder.durationView = view.findViewById(R.id.tvEpisodeDuration);
        holder.subtitleView = view.findViewById(R.id.tvEpisodeWatched);
        return holder;
    }
}

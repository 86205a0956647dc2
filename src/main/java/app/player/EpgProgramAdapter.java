/*
 * Binds EPG programmes to rows of item_epg_program. Each row shows a start-to-stop range, the
 * title and an optional description, and the programme on air is marked through
 * CategoryAdapter.showSelected. Callers swap itemList and then notify the adapter. formatTime
 * turns either a timestamp or the listing text into a short clock time.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the Live TV EPG guide: time range, title and description of each programme; the one on
 * air is highlighted. itemList is replaced by the callers (cached or loaded programmes).
 */
public final class EpgProgramAdapter extends RecyclerView.Adapter {
    /**
     * May be null, and getItemCount then reports zero rows. EpgLoadCallback replaces it wholesale
     * and calls notifyDataSetChanged right after, which the adapter needs in order to redraw.
     */
    public List itemList;

    public EpgProgramAdapter(ArrayList itemList) {
        this.itemList = itemList;
    }

    /**
     * "HH:mm" from the Unix timestamp when there is one, else the time part of the listing's text
     * ("2026-12-16 18:30:00" gives "18:30").
     */
    public static String formatTime(long timestamp, String text) {
        if (timestamp > 0) {
            // Timestamps are in seconds, so they are multiplied by 1000 for Date. The formatter
            // uses the device's default time zone, so the same timestamp can show different hours
            // on different devices.
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timestamp * 1000));
        }
        if (text == null) {
            return "";
        }
        int space = text.indexOf(' ');
        // Text without a space is used whole, and a time longer than five characters is cut to
        // five. So "18:30:00" gives "18:30", while "9:05" stays as it is.
        String time = space >= 0 ? text.substring(space + 1) : text;
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    @Override
    public final int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        EpgProgram program = (EpgProgram) itemList.get(position);
        // Start and end are formatted independently, so one may come from a timestamp and the
        // other from text. An end with no timestamp and no text gives "18:30 - ".
        h.titleView.setText(formatTime(program.getStartTimestamp(), program.getStart()) + " - " + formatTime(program.getStopTimestamp(), program.getEnd()));
        h.subtitleView.setText(program.getTitle());
        String description = program.getDescription();
        h.durationView.setText(description);
        // Rows are recycled, so visibility is set in both cases. Otherwise a description hidden in
        // one row would stay hidden when the view is reused for a programme that has one.
        h.durationView.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        CategoryAdapter.showSelected(h.itemView, h.subtitleView, program.isNowPlaying());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_program, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.titleView = view.findViewById(R.id.tvEpgTime);
        holder.subtitleView = view.findViewById(R.id.tvEpgTitle);
        holder.durationView = view.findViewById(R.id.tvEpgDescription);
        return holder;
    }
}

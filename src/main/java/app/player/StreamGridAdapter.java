/*
 * Binds StreamItem cards into a RecyclerView grid, with one card layout for every mode.
 * onCreateViewHolder inflates the card and keeps its poster, title and star views in the holder
 * type of the mode, and onBindViewHolder casts back to that same type. Since mode is final, the
 * cast in bind always matches the holder made in create. Each bind fills title and poster, sets
 * the star from the favourites store or the owner set, and attaches new click, long-click and
 * focus listeners.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Poster grid of streams. Mode 0 is the movie grid (MovieItemHolder, ClickDispatcher 5,
 * ClickActionListener 3), mode 1 the series grid (SeriesItemHolder, ClickDispatcher 7,
 * ClickActionListener 4) and mode 2 the section browser (SetItemHolder, ClickDispatcher 8, a star
 * only when owner is a Set of ids). listener gets card clicks, owner favourite changes.
 */
public final class StreamGridAdapter extends RecyclerView.Adapter {
    /**
     * Kept as given, not copied, so changes to the caller's list show once the adapter is
     * notified.
     */
    public final List items;
    public final Object listener;
    /**
     * Not final: in section mode a Set here turns stars on, and anything else hides them.
     */
    public Object owner;
    /**
     * Shared long-click handler set on every card at bind; while null, it clears any handler the
     * card had.
     */
    public View.OnLongClickListener contextMenuListener;
    public final int mode;

    public StreamGridAdapter(ArrayList items, Object listener, Object owner) {
        // Defaults to mode 2, the section browser.
        this(items, listener, owner, 2);
    }

    public StreamGridAdapter(ArrayList items, Object listener, Object owner, int mode) {
        this.items = items;
        this.listener = listener;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cast without a check, so the list must hold only StreamItem objects.
        StreamItem item = (StreamItem) items.get(position);
        ImageView posterView;
        TextView titleView;
        TextView favoriteButton;
        // Stays null when the card gets no star, which hides the button below.
        View.OnClickListener favoriteClick = null;
        boolean isFavorite = false;
        int clickType;
        switch (mode) {
            case 0:
                MovieItemHolder movieHolder = (MovieItemHolder) holder;
                posterView = movieHolder.posterView;
                titleView = movieHolder.titleView;
                favoriteButton = movieHolder.favoriteButton;
                // Movie and series stars ask the shared favourites store, under "movie" or
                // "series".
                isFavorite = FavoritesStore.getInstance(holder.itemView.getContext()).isFavorite("movie", item);
                favoriteClick = new ClickActionListener(this, item, movieHolder, 3);
                clickType = 5;
                break;
            case 1:
                SeriesItemHolder seriesHolder = (SeriesItemHolder) holder;
                posterView = seriesHolder.posterView;
                titleView = seriesHolder.titleView;
                favoriteButton = seriesHolder.favoriteButton;
                isFavorite = FavoritesStore.getInstance(holder.itemView.getContext()).isFavorite("series", item);
                favoriteClick = new ClickActionListener(this, item, seriesHolder, 4);
                clickType = 7;
                break;
            default:
                SetItemHolder setHolder = (SetItemHolder) holder;
                posterView = setHolder.posterView;
                titleView = setHolder.titleView;
                favoriteButton = setHolder.favoriteButton;
                // Without a Set owner the card has no star.
                if (owner instanceof Set) {
                    // Membership is by item id, so the star is filled when owner holds that id.
                    isFavorite = ((Set) owner).contains(item.getId());
                    favoriteClick = new ClickActionListener(this, item, setHolder, 5);
                }
                clickType = 8;
                break;
        }
        titleView.setText(item.getName());
        ImageLoader.load(item.getIconUrl(), posterView);
        if (favoriteClick != null) {
            favoriteButton.setVisibility(View.VISIBLE);
            // Filled star for a favourite, hollow otherwise; the text is set on every bind, so a
            // recycled card never keeps the previous item's state.
            favoriteButton.setText(isFavorite ? "\u2605" : "\u2606");
            favoriteButton.setOnClickListener(favoriteClick);
        } else {
            // GONE rather than INVISIBLE, so the hidden star takes no room in the card.
            favoriteButton.setVisibility(View.GONE);
        }
        // New listeners on every bind, so a recycled card acts on the item it shows now.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, clickType, item));
        holder.itemView.setOnLongClickListener(contextMenuListener);
        // A new focus listener replaces the one left from the card's previous item.
        holder.itemView.setOnFocusChangeListener(new FocusScaleListener(2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false uses parent only for layout params, since RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stream_card, parent, false);
        ImageView posterView = view.findViewById(R.id.ivStreamPoster);
        TextView titleView = view.findViewById(R.id.tvStreamTitle);
        TextView favoriteButton = view.findViewById(R.id.tvStreamFavorite);
        // viewType is ignored; the holder type follows mode alone.
        switch (mode) {
            case 0:
                MovieItemHolder movieHolder = new MovieItemHolder(view);
                movieHolder.posterView = posterView;
                movieHolder.titleView = titleView;
                movieHolder.favoriteButton = favoriteButton;
                return movieHolder;
            case 1:
                SeriesItemHolder seriesHolder = new SeriesItemHolder(view);
                seriesHolder.posterView = posterView;
                seriesHolder.titleView = titleView;
                seriesHolder.favoriteButton = favoriteButton;
                return seriesHolder;
            default:
                SetItemHolder setHolder = new SetItemHolder(view);
                setHolder.posterView = posterView;
                setHolder.titleView = titleView;
                setHolder.favoriteButton = favoriteButton;
                return setHolder;
        }
    }
}

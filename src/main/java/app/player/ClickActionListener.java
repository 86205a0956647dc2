/*
 * Handles five kinds of click with one listener class. The integer kind picks the case, and the
 * three Object fields hold that case's participants, which onClick casts back to their real types.
 * Kind 0 opens a two-language picker on the home screen. Kind 1 moves the selection in a category
 * chip list and reports the chosen category. Kind 2 selects a channel row and either plays it or,
 * in the series section, opens an episodes dialog filled by a series-detail request. Kinds 3 and 4
 * toggle a stored movie or series favorite, and any other kind toggles an item id in a Set held by
 * the grid adapter.
 */
package app.player;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.MoviesActivity;

import java.util.Set;

/**
 * What target, extra and holder are depends on kind, so a kind paired with the wrong objects
 * throws ClassCastException only when the view is clicked.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;

    public final Object target;
    public final Object extra;
    public final Object holder;

    public ClickActionListener(Object target, Object extra, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        String favChar;
        Object holder = this.holder;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) target;
                String currentLang = (String) extra;
                Dialog dialog = (Dialog) holder;
                // The current language preselects index 1 only when it equals "ar" exactly; any
                // other value, such as "AR" or "en", preselects English at index 0. The listener
                // gets the codes in the same order as the labels, so the picked index maps
                // straight to "en" or "ar".
                activity.showOptionPicker(dialog, R.drawable.ic_hero_settings, activity.getString(R.string.select_language), 
                        activity.getString(R.string.setting_language_sub), 
                        new String[]{activity.getString(R.string.lang_english), activity.getString(R.string.lang_arabic)}, 
                        new String[]{"EN", "AR"}, 
                        currentLang.equals("ar") ? 1 : 0, 
                        new LanguageSelectListener(activity, new String[]{"en", "ar"}, dialog));
                break;
            }
            case 1: {
                CategoryChipAdapter adapter = (CategoryChipAdapter) target;
                CategoryViewHolder holderView = (CategoryViewHolder) extra;
                CategoryItem item = (CategoryItem) holder;
                // The old and new positions are both redrawn, so the previous chip loses its
                // highlight and the clicked one gains it.
                int oldIndex = adapter.selectedIndex;
                adapter.selectedIndex = holderView.getAdapterPosition();
                adapter.notifyItemChanged(oldIndex);
                adapter.notifyItemChanged(adapter.selectedIndex);
                MultiScreenPickerListener listener = adapter.listener;
                // The listener is optional; the highlight moves even when none is attached.
                if (listener != null) {
                    listener.onSelected(item);
                }
                break;
            }
            case 2: {
                ChannelListAdapter adapter = (ChannelListAdapter) target;
                ItemViewHolder holderView = (ItemViewHolder) extra;
                StreamItem item = (StreamItem) holder;
                int oldIndex = adapter.selectedIndex;
                adapter.selectedIndex = holderView.getAdapterPosition();
                // The old index is checked against the current item count, so a starting value of
                // -1, or a position past a list that has shrunk, is not notified.
                if (oldIndex >= 0 && oldIndex < adapter.getItemCount()) {
                    adapter.notifyItemChanged(oldIndex);
                }
                adapter.notifyItemChanged(adapter.selectedIndex);
                // Without a controller the row is highlighted but nothing is played or opened.
                if (adapter.controller != null) {
                    LiveTvActivity activity = adapter.controller.activity;
                    // The activity's section type chooses the action: "series" opens the episodes
                    // dialog, and anything else hands the item to playStream. A null item in the
                    // series section gets only the highlight.
                    if ("series".equals(activity.sectionType)) {
                        if (item != null) {
                            Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_series_episodes);
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // The dialog is 85% of the screen width, so a 1920-pixel-wide
                                // display gives (int)(1920 * 0.85) = 1632 pixels; the height wraps
                                // its content.
                                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            TextView tvTitle = dialog.findViewById(R.id.tvDialogSeriesTitle);
                            TextView tvSubtitle = dialog.findViewById(R.id.tvDialogSeriesSubtitle);
                            ImageButton btnClose = dialog.findViewById(R.id.btnDialogClose);
                            LinearLayout llSeasonTabs = dialog.findViewById(R.id.llSeasonTabs);
                            ProgressBar pbEpisodesLoading = dialog.findViewById(R.id.pbEpisodesLoading);
                            RecyclerView rvEpisodesList = dialog.findViewById(R.id.rvEpisodesList);
                            tvTitle.setText(item.getName());
                            tvSubtitle.setText("Loading seasons & episodes...");
                            btnClose.setOnClickListener(new DialogCloseListener(dialog, 14));
                            // The spinner and the placeholder subtitle stay until the callback
                            // handles the response; the season tabs and episode list are left
                            // empty for the callback to fill.
                            pbEpisodesLoading.setVisibility(View.VISIBLE);
                            rvEpisodesList.setLayoutManager(new LinearLayoutManager(activity));
                            String seriesId = item.getId();
                            // The callback receives every view it must update, so this method
                            // keeps no reference to them after the request is issued.
                            SeasonSelectorCallback callback = new SeasonSelectorCallback(activity, pbEpisodesLoading, tvSubtitle, dialog, item, rvEpisodesList, llSeasonTabs);
                            // The detail request is issued before show(), and the dialog appears
                            // at once with the title and loading text already set.
                            PlaylistApi.loadSeriesDetail(new ResponseHandler(callback, 1), seriesId);
                            dialog.show();
                        }
                    } else {
                        activity.playStream(item);
                    }
                }
                break;
            }
            case 3: {
                StreamGridAdapter controller = (StreamGridAdapter) target;
                StreamItem item = (StreamItem) extra;
                MovieItemHolder holderView = (MovieItemHolder) holder;
                FavoritesStore store = FavoritesStore.getInstance(view.getContext());
                // The click toggles the stored state and shows the new state on the button.
                boolean isFavorite = store.toggle("movie", item);
                if (isFavorite) {
                    // A filled star marks a favorite, and an outline star marks a non-favorite.
                    favChar = "\u2605";
                } else {
                    favChar = "\u2606";
                }
                holderView.favoriteButton.setText(favChar);
                // The adapter's owner is cast to CategorySelectListener here, to
                // SeriesItemListener in kind 4 and to a Set in the default case. So each adapter's
                // owner decides which of these kinds can be used with it.
                CategorySelectListener listener = (CategorySelectListener) controller.owner;
                if (listener != null) {
                    MoviesActivity activity = listener.activity;
                    CategoryItem selectedCategory = activity.selectedGenre;
                    // An item removed while the favorites list is shown: reload that list
                    if (selectedCategory != null && "favorites".equals(selectedCategory.getId()) && !isFavorite) {
                        activity.loadMovies("favorites");
                    }
                }
                break;
            }
            case 4: {
                StreamGridAdapter controller = (StreamGridAdapter) target;
                StreamItem item = (StreamItem) extra;
                SeriesItemHolder holderView = (SeriesItemHolder) holder;
                FavoritesStore store = FavoritesStore.getInstance(view.getContext());
                // The toggle is the same as in kind 3 but under the "series" type. Instead of
                // reloading a list, the owner is told the new state.
                boolean isFavorite = store.toggle("series", item);
                if (isFavorite) {
                    favChar = "\u2605";
                } else {
                    favChar = "\u2606";
                }
                holderView.favoriteButton.setText(favChar);
                SeriesItemListener seriesController = (SeriesItemListener) controller.owner;
                if (seriesController != null) {
                    seriesController.setFavorite(isFavorite);
                }
                break;
            }
            default: {
                StreamGridAdapter gridAdapter = (StreamGridAdapter) target;
                StreamItem item = (StreamItem) extra;
                SetItemHolder holderView = (SetItemHolder) holder;
                // This case keeps marks only in the adapter owner's Set of ids and never calls
                // FavoritesStore.
                Set set = (Set) gridAdapter.owner;
                String id = item.getId();
                // Marks are keyed by item id, so two items with the same id share one mark.
                if (set.contains(id)) {
                    set.remove(item.getId());
                    holderView.favoriteButton.setText("\u2606");
                } else {
                    set.add(item.getId());
                    holderView.favoriteButton.setText("\u2605");
                }
                break;
            }
        }
    }
}

/*
 * Manages the category list shown to one user and saves the user's choices back to
 * SharedPreferences. setCategories rebuilds visibleItems from a fetched list; the dialogs, drag
 * helper and sorts then reorder or hide entries. allItems keeps the fetched order and visibleItems
 * the display order. Hidden ids stay in visibleItems and are filtered out each time
 * notifyCountChanged builds the list it hands to callback. A favorites item is placed first, left
 * out of the saved order and refused by the actions dialog. resetOrder and sortAlphabetically save
 * the order before notifying.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;

/**
 * Keeps each user's category display order and hidden set in the "selvara_player_prefs" preferences,
 * under keys ending in userSuffix, and reports changes through callback.
 */
public final class CategoryGroupManager {

    public final Context context;
    public final String userSuffix;
    public final CategoriesUpdatedListener callback;

    /**
     * Set by setCategories from its flag. When true, sortAlphabetically pins whatever item sits at
     * index 0.
     */
    public boolean favoritesFirst = false;
    /**
     * Display order, with favorites first when present; hidden entries are still included.
     */
    public final ArrayList visibleItems = new ArrayList();
    /**
     * Copy of the last fetched list in its original order; resetOrder restores visibleItems from
     * it.
     */
    public final ArrayList allItems = new ArrayList();

    public CategoryGroupManager(Context context, String userSuffix, CategoriesUpdatedListener callback) {
        this.context = context;
        this.userSuffix = userSuffix;
        this.callback = callback;
    }

    // Attaches a drag helper to the list: rows are reordered by dragging, and CategoryDragCallback saves
    // the new order.
    public void attachTouchHelper(RecyclerView rv, CategoryAdapter adapter, ArrayList dataRef) {
        new ItemTouchHelper(new CategoryDragCallback(this, dataRef, adapter)).attachToRecyclerView(rv);
    }

    /**
     * Returns a fresh HashSet copy of the stored set, so callers can change it without touching
     * the instance SharedPreferences returned. The set is empty when nothing has been saved yet.
     */
    public HashSet loadHiddenIds() {
        SharedPreferences prefs = context.getSharedPreferences("selvara_player_prefs", Context.MODE_PRIVATE);
        Set rawHidden = prefs.getStringSet("hidden_cat_ids_" + userSuffix, new HashSet());
        return new HashSet(rawHidden);
    }

    /**
     * Replaces both lists with the contents of fetched, rebuilds the display order and then
     * notifies. A null fetched throws NullPointerException at addAll.
     */
    public void setCategories(ArrayList fetched, boolean hasFavoritesCategory) {
        favoritesFirst = hasFavoritesCategory;
        allItems.clear();
        allItems.addAll(fetched);
        visibleItems.clear();

        // Favorites first, then the saved custom order, then any categories not in it
        ArrayList sorted = new ArrayList();
        if (allItems != null && !allItems.isEmpty()) {
            ArrayList standard = new ArrayList();
            CategoryItem fav = null;

            for (Object obj : allItems) {
                CategoryItem item = (CategoryItem) obj;
                // An item with id "favorites" is held apart from the rest. If several match, only
                // the last is kept and the earlier ones are dropped.
                if ("favorites".equals(item.getId())) {
                    fav = item;
                } else {
                    standard.add(item);
                }
            }

            String rawOrder = context.getSharedPreferences("selvara_player_prefs", Context.MODE_PRIVATE).getString("custom_cat_order_" + userSuffix, null);

            if (fav != null) sorted.add(fav);

            if (rawOrder != null && !rawOrder.trim().isEmpty()) {
                try {
                    JSONArray preferredOrder = new JSONArray(rawOrder);
                    // A LinkedHashMap keyed by id keeps fetched order for the leftovers. Items
                    // with a null id are skipped on this path, and a duplicate id keeps the last
                    // item in the first one's position.
                    HashMap map = new LinkedHashMap();
                    for (Object obj : standard) {
                        CategoryItem ci = (CategoryItem) obj;
                        if (ci != null && ci.getId() != null) map.put(ci.getId(), ci);
                    }
                    // Ids are placed in saved order. Removing each match means a repeated saved id
                    // is placed once, and unknown ids are skipped. Saved [b, a] with fetched a, b,
                    // c gives b, a, then c.
                    for (int i = 0; i < preferredOrder.length(); i++) {
                        String targetId = preferredOrder.getString(i);
                        if (map.containsKey(targetId)) {
                            sorted.add((CategoryItem) map.remove(targetId));
                        }
                    }
                    // Categories missing from the saved order go after it, in fetched order.
                    sorted.addAll(map.values());
                } catch (Exception ignored) {
                    // On a JSON failure the non-favorites items fall back to fetched order.
                    sorted.addAll(standard);
                }
            } else {
                sorted.addAll(standard);
            }
        }

        visibleItems.addAll(sorted);
        notifyCountChanged();
    }

    /**
     * activeItems keeps display order without the hidden ids. hiddenCount counts only visible
     * entries whose id is hidden, so stored ids absent from the list are not counted. With no
     * callback, nothing is read from preferences.
     */
    public void notifyCountChanged() {
        if (callback != null) {
            HashSet hiddenSet = loadHiddenIds();
            ArrayList activeItems = new ArrayList();

            for (Object obj : visibleItems) {
                CategoryItem item = (CategoryItem) obj;
                if (item != null && !hiddenSet.contains(item.getId())) {
                    activeItems.add(item);
                }
            }

            HashSet currentHidden = loadHiddenIds();
            int hiddenCount = 0;
            for (Object obj : visibleItems) {
                CategoryItem item = (CategoryItem) obj;
                if (item != null && currentHidden.contains(item.getId())) hiddenCount++;
            }

            callback.onCategoriesUpdated(hiddenCount, activeItems);
        }
    }

    /**
     * Removing the key and then calling saveCustomOrder writes the key again with the fetched
     * order, minus favorites. After a reset the stored order matches allItems rather than being
     * absent.
     */
    public void resetOrder() {
        SharedPreferences prefs = context.getSharedPreferences("selvara_player_prefs", Context.MODE_PRIVATE);
        prefs.edit().remove("custom_cat_order_" + userSuffix).apply();
        visibleItems.clear();
        visibleItems.addAll(allItems);
        saveCustomOrder();
        notifyCountChanged();
        Toast.makeText(context, context.getString(R.string.group_reset_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only writes preferences and does not notify; the listener sees the new hidden set on the
     * next notifyCountChanged.
     */
    public void saveHiddenIds(HashSet hiddenIds) {
        context.getSharedPreferences("selvara_player_prefs", Context.MODE_PRIVATE).edit().putStringSet("hidden_cat_ids_" + userSuffix, hiddenIds).apply();
    }

    /**
     * Stores the visibleItems ids as a JSON array string under the key setCategories reads,
     * skipping favorites and null ids. Any exception is swallowed and leaves the previous value in
     * place.
     */
    public void saveCustomOrder() {
        try {
            SharedPreferences prefs = context.getSharedPreferences("selvara_player_prefs", Context.MODE_PRIVATE);
            JSONArray currentOrder = new JSONArray();
            for (Object obj : visibleItems) {
                CategoryItem item = (CategoryItem) obj;
                if (item != null && item.getId() != null && !"favorites".equals(item.getId())) {
                    currentOrder.put(item.getId());
                }
            }
            prefs.edit().putString("custom_cat_order_" + userSuffix, currentOrder.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    public void showActionsDialog(CategoryItem item) {
        // No dialog opens for null or for favorites, so that item cannot be moved or hidden from
        // here.
        if (item == null || "favorites".equals(item.getId())) return;

        Dialog dialog = new Dialog(context);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_category_actions);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is half the screen, but anything under 320 px becomes MATCH_PARENT. A 600
            // px wide screen gives 300, so the dialog fills the width.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.5);
            if (width < 320) width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvName = dialog.findViewById(R.id.tvDialogCategoryName);
        ImageButton btnClose = dialog.findViewById(R.id.btnDialogClose);
        TextView btnCancel = dialog.findViewById(R.id.btnActionCancel);

        if (tvName != null) tvName.setText(item.getName());
        // The int handed to each listener selects its action. Here MoveActionListener gets 0 for
        // move-top, 1 for move-up, 2 for move-down and 3 for hide, and GroupActionListener gets 1
        // for reset.
        if (btnClose != null) btnClose.setOnClickListener(new DialogCloseListener(dialog, 2));
        if (btnCancel != null) btnCancel.setOnClickListener(new DialogCloseListener(dialog, 3));

        View moveTop = dialog.findViewById(R.id.btnActionMoveTop);
        View moveUp = dialog.findViewById(R.id.btnActionMoveUp);
        View moveDown = dialog.findViewById(R.id.btnActionMoveDown);
        View hide = dialog.findViewById(R.id.btnActionHide);
        View reset = dialog.findViewById(R.id.btnActionReset);

        if (moveTop != null) {
            moveTop.setOnClickListener(new MoveActionListener(this, item, dialog, 0));
        }
        if (moveUp != null) {
            moveUp.setOnClickListener(new MoveActionListener(this, item, dialog, 1));
        }
        if (moveDown != null) {
            moveDown.setOnClickListener(new MoveActionListener(this, item, dialog, 2));
        }
        if (hide != null) {
            hide.setOnClickListener(new MoveActionListener(this, item, dialog, 3));
        }
        if (reset != null) {
            reset.setOnClickListener(new GroupActionListener(this, dialog, 1));
        }

        dialog.show();
    }

    public void showHiddenGroupsDialog() {
        // The snapshot holds hidden entries in display order; hidden ids no longer in visibleItems
        // are not listed. When it is empty, a toast shows instead of the dialog.
        HashSet activeHiddenSet = loadHiddenIds();
        ArrayList listSnapshot = new ArrayList();

        for (Object obj : visibleItems) {
            CategoryItem item = (CategoryItem) obj;
            if (item != null && activeHiddenSet.contains(item.getId())) {
                listSnapshot.add(item);
            }
        }

        if (listSnapshot.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.group_no_hidden), Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_hidden_groups);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This dialog takes 55% of the screen width, with the same fallback below 320 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.55);
            if (width < 320) width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvTitle = dialog.findViewById(R.id.tvHiddenTitle);
        ImageButton btnClose = dialog.findViewById(R.id.btnHiddenClose);
        TextView btnCancel = dialog.findViewById(R.id.btnHiddenCancelAction);
        TextView btnUnhideAll = dialog.findViewById(R.id.btnUnhideAllAction);
        RecyclerView rvHidden = dialog.findViewById(R.id.rvHiddenGroupsList);

        if (tvTitle != null) {
            // The title count is the snapshot size at the moment the dialog opens.
            tvTitle.setText(context.getString(R.string.group_hidden_title, listSnapshot.size()));
        }
        if (btnClose != null) btnClose.setOnClickListener(new DialogCloseListener(dialog, 0));
        if (btnCancel != null) btnCancel.setOnClickListener(new DialogCloseListener(dialog, 1));
        if (btnUnhideAll != null) {
            btnUnhideAll.setOnClickListener(new GroupActionListener(this, dialog, 0));
        }

        if (rvHidden != null) {
            rvHidden.setLayoutManager(new LinearLayoutManager(context));
            // The same snapshot list backs the adapter and goes to HiddenGroupUnhideListener,
            // together with the dialog, title view and list.
            rvHidden.setAdapter(new ChannelAdapter(listSnapshot, new HiddenGroupUnhideListener(this, listSnapshot, dialog, tvTitle, rvHidden), 0));
        }

        dialog.show();
    }

    public void showSortDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_sort_options);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.5);
            if (width < 320) width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageButton btnClose = dialog.findViewById(R.id.btnSortDialogClose);
        TextView btnCancel = dialog.findViewById(R.id.btnSortCancel);

        if (btnClose != null) btnClose.setOnClickListener(new DialogCloseListener(dialog, 4));
        if (btnCancel != null) btnCancel.setOnClickListener(new DialogCloseListener(dialog, 5));

        View sortAZ = dialog.findViewById(R.id.btnSortAZ);
        View sortZA = dialog.findViewById(R.id.btnSortZA);
        View directHidden = dialog.findViewById(R.id.btnManageHidden);
        View globalReset = dialog.findViewById(R.id.btnResetOrderAll);

        // GroupActionListener codes 2 to 5 go to the A-Z, Z-A, manage-hidden and reset-all
        // buttons. Unhide-all in the hidden dialog uses 0.
        if (sortAZ != null) sortAZ.setOnClickListener(new GroupActionListener(this, dialog, 2));
        if (sortZA != null) sortZA.setOnClickListener(new GroupActionListener(this, dialog, 3));
        if (directHidden != null) directHidden.setOnClickListener(new GroupActionListener(this, dialog, 4));
        if (globalReset != null) globalReset.setOnClickListener(new GroupActionListener(this, dialog, 5));

        dialog.show();
    }

    public void sortAlphabetically(boolean ascending) {
        // With zero or one item nothing happens: no save, no notify and no toast.
        if (visibleItems.size() <= 1) return;

        CategoryItem start = null;

        if (favoritesFirst) {
            start = (CategoryItem) visibleItems.get(0);
        }

        // With favoritesFirst, index 0 is held out and put back first whatever its id. The subList
        // is copied before visibleItems.clear, since clearing the backing list would invalidate
        // the view.
        ArrayList toSort = new ArrayList(favoritesFirst ? visibleItems.subList(1, visibleItems.size()) : visibleItems);
        Collections.sort(toSort, new CategoryNameComparator(ascending));

        visibleItems.clear();
        if (start != null) visibleItems.add(start);
        visibleItems.addAll(toSort);

        // Saving the sorted order as the custom order lets it survive the next setCategories.
        saveCustomOrder();
        notifyCountChanged();
        Toast.makeText(context, context.getString(ascending ? R.string.group_sorted_az : R.string.group_sorted_za), Toast.LENGTH_SHORT).show();
    }
}

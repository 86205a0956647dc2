/*
 * Receives a list result and copies it into one of the activity's lists, chosen by type: type 0
 * rebuilds categoryList, and other types refill channelList. onSuccess hands the result to
 * updateList, and onError does nothing, so a failed load leaves both lists as they were.
 */
package app.player;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.ArrayList;
import java.util.List;

public final class CategoryListUpdater implements DataCallback {
    public final int type;
    public final MultiScreenActivity activity;

    public CategoryListUpdater(MultiScreenActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final void updateList(List<CategoryItem> list) {
        MultiScreenActivity activity = this.activity;
        switch (this.type) {
            case 0:
                // Rebuilding starts with the two fixed entries and then adds incoming items whose
                // id is neither "favorites" nor "all", so those ids never appear twice: incoming
                // ids [all, news, favorites] give [favorites, all, news].
                activity.categoryList.clear();
                ArrayList<CategoryItem> categories = activity.categoryList;
                categories.add(new CategoryItem("favorites", "\u2b50 " + activity.getString(R.string.favorites)));
                categories.add(new CategoryItem("all", activity.getString(R.string.all_categories)));
                if (list != null) {
                    for (CategoryItem category : list) {
                        if (!"all".equals(category.getId()) && !"favorites".equals(category.getId())) {
                            categories.add(category);
                        }
                    }
                }
                break;
            case 1:
                // Clearing happens before the null check, so a null result empties channelList
                // here, while the default branch keeps the old channels on null.
                activity.channelList.clear();
                if (list != null) {
                    activity.channelList.addAll((List) list);
                }
                break;
            default:
                if (list != null) {
                    activity.channelList.clear();
                    activity.channelList.addAll((List) list);
                }
                break;
        }
    }

    @Override
    public final void onError(String errorMessage) {
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.type) {
            case 0:
                // The cast only checks that a non-null result is a List; any other object throws
                // ClassCastException.
                updateList((List<CategoryItem>) result);
                break;
            case 1:
                updateList((List<CategoryItem>) result);
                break;
            default:
                updateList((List<CategoryItem>) result);
                break;
        }
    }
}

package app.player;

import com.selvara.player2030.data.models.CategoryItem;

/**
 * Receives the category row the user long-pressed, to offer its group actions.
 */
public interface CategoryLongClickListener {
    void onCategoryOptions(CategoryItem categoryItem);
}

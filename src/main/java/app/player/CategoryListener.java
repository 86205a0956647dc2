/*
 * One-method callback that receives the chosen CategoryItem.
 */
package app.player;

import com.selvara.player2030.data.models.CategoryItem;

public interface CategoryListener {
    void onCategorySelected(CategoryItem categoryItem);
}

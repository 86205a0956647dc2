package app.player;

import java.util.ArrayList;
import java.util.List;

public final class ItemListHolder extends ItemTouchUtil {

    public final CategoryGroupManager owner;

    public final List items;

    public final CategoryAdapter host;


    public ItemListHolder(CategoryGroupManager owner, ArrayList items, CategoryAdapter host) {
        this.owner = owner;
        // Keeps the caller's list itself, so its later changes show here.
        this.items = items;
        this.host = host;
        // Assigned after the superclass constructor, overriding any value it set.
        this.cachedMaxScrollSpeed = -1;
        this.defaultDragFlags = 0;
        this.defaultSwipeFlags = 3;
    }
}

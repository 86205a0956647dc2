package app.player;

/**
 * View that is bound to a single item's data.
 */
public interface ItemDataView {
    /**
     * Binds the given item data to this view.
     */
    void setItemData(MediaItem2 item);

    /**
     * Returns the item data bound to this view.
     */
    MediaItem2 getItemData();
}

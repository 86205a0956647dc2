package app.player;

import android.view.MenuItem;

public interface MenuActionCallback {
    boolean onActionItemClicked(Channel channel,MenuItem item);
    void onDestroyActionMode(Channel channel);
}

/*
 * Click handler for MainActivity's navigation and action buttons, with mode choosing the action.
 * Modes 0 to 2 switch to the live, movie and series sections, and mode 3 shows favorites. Mode 4
 * opens an account dialog, and any other mode starts playback. The listener reads and changes the
 * activity's fields and views directly.
 */
package app.player;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MainActivity;

import java.util.ArrayList;

public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainMenuClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.selectSection("live");
                return;
            case 1:
                activity.selectSection("movie");
                return;
            case 2:
                activity.selectSection("series");
                return;
            case 3:
                // The grid shows the starred items of the current section, with the search applied.
                activity.navLive.setTextColor(activity.getResources().getColor(R.color.text_secondary));
                activity.navMovies.setTextColor(activity.getResources().getColor(R.color.text_secondary));
                activity.navSeries.setTextColor(activity.getResources().getColor(R.color.text_secondary));
                activity.navFavorites.setTextColor(activity.getResources().getColor(R.color.accent_teal));
                activity.channelsHeader.setText("FAVORITES");
                // allItems is replaced rather than appended to, so the previous section's items do
                // not stay. filterItems then runs with the current search text.
                activity.allItems.clear();
                activity.allItems.addAll(FavoritesStore.getInstance(activity).getFavorites(activity.currentType));
                MainActivity.filterItems(activity, activity.searchField.getText().toString());
                Toast.makeText(activity, "Showing starred favorites", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                // The dialog shows the MAC, the device key and the provider in upper case. Its
                // positive button is handled by AccountDialogClickListener in mode 0.
                new AlertDialog.Builder(activity).setTitle("ORBIT TV \u2014 Account").setMessage("MAC: " + AccountConfig.getMacAddress() + "\nDevice Key: " + AccountConfig.getDeviceKey() + "\nProvider: " + AccountConfig.getProvider().toUpperCase()).setPositiveButton("Change Playlist / Log Out", new AccountDialogClickListener(activity, 0)).setNegativeButton("Close", null).show();
                return;
            default:
                // Playback uses the selected item, or the first filtered item when nothing is
                // selected. With neither, the click does nothing.
                StreamItem streamItem = activity.selectedItem;
                if (streamItem == null) {
                    ArrayList filteredItems = activity.filteredItems;
                    if (filteredItems.isEmpty()) {
                        return;
                    }
                    streamItem = (StreamItem) filteredItems.get(0);
                }
                activity.openPlayer(streamItem);
                return;
        }
    }
}

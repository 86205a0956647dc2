/*
 * Handles the activation screen's buttons, one listener instance per button, choosing the action
 * by kind. The Xtream login and connect-by-MAC buttons start asynchronous requests and hand a
 * ConnectHost on to continue when they return, while the tab buttons only switch the visible tab.
 * The M3U button saves the playlist, makes it the active one and moves to the home screen at once,
 * without contacting any server.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;

/**
 * The activation screen's buttons. 0: Xtream login, checked against the provider; 1: connect by
 * MAC, i.e. the playlists the backend holds for this device; 2 to 4: the device, Xtream and M3U
 * tabs; 5: add an M3U playlist. Results of 0 and 1 go to ConnectHost kinds 2 and 0.
 */
public final class ActivationClickListener implements View.OnClickListener {
    public final ActivationActivity activity;
    public final int kind;

    public ActivationClickListener(ActivationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ActivationActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // text trims and maps a missing field to empty, so the check below rejects
                // whitespace-only input as well.
                String name = text(activity.xtreamNameInput);
                String host = text(activity.xtreamHostInput);
                String user = text(activity.xtreamUserInput);
                String pass = text(activity.xtreamPassInput);
                if (host.isEmpty() || user.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(activity, "Please enter the server URL, username and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (name.isEmpty()) {
                    name = "Xtream IPTV";
                }
                // Port 0: a port typed into the URL is kept, none is added.
                String server = AccountConfig.buildHostUrl(0, host);
                Toast.makeText(activity, "Connecting...", Toast.LENGTH_SHORT).show();
                // Credentials are URL-encoded so an & or a space in them cannot split the query
                // string. Nothing is saved here; name, server and credentials travel with the
                // callback.
                PlaylistApi.fetchUrl(server + "/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass),
                        new XtreamLoginCallback(name, server, user, pass, new ConnectHost(activity, 2)));
                return;
            }
            case 1:
                Toast.makeText(activity, "Connecting...", Toast.LENGTH_SHORT).show();
                PlaylistApi.loadPlaylists(new ConnectHost(activity, 0));
                return;
            case 2:
                activity.showTab("device");
                return;
            case 3:
                activity.showTab("xtream");
                return;
            case 4:
                activity.showTab("m3u");
                return;
            default: {
                String name = text(activity.m3uNameInput);
                String url = text(activity.m3uUrlInput);
                String scheme = Uri.parse(url).getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    Toast.makeText(activity, "Please enter a valid M3U URL (http:// or https://)", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (name.isEmpty()) {
                    name = "M3U Playlist";
                }
                // saveM3uAccount makes this the active playlist, addAccount records it among the
                // saved ones, and clearCaches drops data loaded for the previous playlist before
                // Home opens.
                AccountConfig.saveM3uAccount(name, url);
                AccountConfig.addAccount(new PlaylistAccount(name, url));
                PlaylistApi.clearCaches();
                Toast.makeText(activity, "Playlist added successfully!", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                return;
            }
        }
    }

    /**
     * Null-tolerant, so a missing input view reads as empty rather than throwing.
     */
    public static String text(EditText editText) {
        return editText != null ? editText.getText().toString().trim() : "";
    }
}

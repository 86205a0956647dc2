package app.player;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.MoviesActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads of the movie screen: mode 0 genres, mode 1 the movies of a genre, mode 2 the gate check
 * made on every resume.
 */
public final class LoadCallback implements DataCallback {
    public final int mode;
    public final MoviesActivity activity;

    public LoadCallback(MoviesActivity moviesActivity, int mode) {
        this.mode = mode;
        this.activity = moviesActivity;
    }

    /**
     * The rule of the Home gate: "allowed" false or a blocking code marks the account expired and
     * sends the user to activation, clearing the task. Any other answer leaves the screen open.
     */
    public static void applyGate(Activity activity, JSONObject response) {
        boolean allowed = response.optBoolean("allowed", true);
        String code = response.optString("code", "");
        if (allowed && !"SUBSCRIPTION_EXPIRED".equals(code) && !"TRIAL_EXPIRED".equals(code) && !"DEVICE_BLOCKED".equals(code)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        AccountConfig.markExpired();
        String message = response.optString("message", "Free trial or subscription expired. Please activate your device at ".concat(AccountConfig.getActivationUrl()));
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, ActivationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The favorites entry always leads the genres; CategoryGroupManager then orders and filters
     * them and reports back through CategorySelectListener.
     */
    public static ArrayList withFavorites(Activity activity, List fetched) {
        ArrayList list = new ArrayList();
        list.add(new CategoryItem("favorites", "\u2b50 " + activity.getString(R.string.favorites)));
        if (fetched != null) {
            list.addAll(fetched);
        }
        return list;
    }

    @Override
    public final void onSuccess(Object result) {
        MoviesActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.genreProgress.setVisibility(8);
                activity.categoryManager.setCategories(withFavorites(activity, (List) result), true);
                return;
            case 1:
                activity.movieProgress.setVisibility(8);
                activity.allMovies.clear();
                activity.allMovies.addAll((List) result);
                activity.sortMovies();
                return;
            default:
                if (result instanceof JSONObject) {
                    applyGate(activity, (JSONObject) result);
                }
                return;
        }
    }

    @Override
    public final void onError(String message) {
        MoviesActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // The favorites entry is still offered when the genres fail to load.
                activity.genreProgress.setVisibility(8);
                activity.categoryManager.setCategories(withFavorites(activity, null), true);
                return;
            case 1:
                activity.movieProgress.setVisibility(8);
                activity.emptyText.setVisibility(0);
                activity.movieCountText.setText("(0 items)");
                return;
            default:
                // A failed gate request (network, server) keeps the screen, like the detail screen.
                return;
        }
    }
}

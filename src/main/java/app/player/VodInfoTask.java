package app.player;

import com.selvara.player2030.data.models.MovieDetail;

import org.json.JSONObject;

/**
 * Worker-thread step of XtreamLoginCallback mode 0: the host's get_vod_info answer is parsed into
 * a movie detail, cached and handed to the callback on the main thread. An answer that does not
 * parse is reported the way a failed request is: the backend API when turbo is on, else the
 * error.
 */
public final class VodInfoTask implements Runnable {
    public final String body;
    public final String vodId;
    public final DataCallback callback;
    public final String baseUrl;
    public final String username;
    public final String password;

    public VodInfoTask(String body, String vodId, DataCallback callback, String baseUrl, String username, String password) {
        this.body = body;
        this.vodId = vodId;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        MovieDetail parsed = null;
        try {
            parsed = PlaylistApi.parseMovieDetail(new JSONObject(this.body), this.vodId, this.baseUrl, this.username, this.password);
        } catch (Exception ignored) {
        }
        final MovieDetail detail = parsed;
        if (detail == null) {
            if (NetworkUtils.turboEnabled) {
                PlaylistApi.mainHandler.post(new CallbackPost(this.vodId, this.callback, 7));
            } else {
                PlaylistApi.mainHandler.post(new CallbackPost(this.callback, "Failed to load movie details", 8));
            }
            return;
        }
        PlaylistApi.movieDetailCache.put(this.vodId, detail);
        PlaylistApi.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                VodInfoTask.this.callback.onSuccess(detail);
            }
        });
    }
}

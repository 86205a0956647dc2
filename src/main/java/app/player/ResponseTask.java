package app.player;

import com.selvara.player2030.data.models.MovieDetail;

import org.json.JSONObject;

/**
 * Worker-thread step of the backend's movie detail (kind 8): the answer, with or without a "data"
 * wrapper, is parsed like the host's get_vod_info, cached, and handed to the callback on the main
 * thread. An answer with "success": false reports its message.
 */
public final class ResponseTask implements Runnable {
    public final String body;
    public final DataCallback callback;
    public final String vodId;
    public final int kind;

    public ResponseTask(String body, DataCallback callback, String vodId, int kind) {
        this.body = body;
        this.callback = callback;
        this.vodId = vodId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String error;
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("success") && !json.optBoolean("success", false)) {
                error = json.optString("message", "No details available");
            } else {
                String serverUrl = ServerSettings.getServerUrl();
                String baseUrl = serverUrl != null && serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : (serverUrl != null ? serverUrl : "");
                final MovieDetail detail = PlaylistApi.parseMovieDetail(json, vodId, baseUrl, ServerSettings.getUsername(), ServerSettings.getPassword());
                if (detail != null) {
                    PlaylistApi.movieDetailCache.put(vodId, detail);
                    PlaylistApi.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onSuccess(detail);
                        }
                    });
                    return;
                }
                error = "Failed to load movie details";
            }
        } catch (Exception e) {
            error = "Failed to load movie details";
        }
        PlaylistApi.mainHandler.post(new CallbackRunnable(callback, error, 12));
    }
}

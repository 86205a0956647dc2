package app.player;

import com.selvara.player2030.data.models.MovieDetail;

import org.json.JSONObject;

/**
 * Answer of the host's get_vod_info for one movie. A parsed detail is cached and delivered; a
 * failed request or an answer that does not parse falls back to the backend when it is in use,
 * else the error is delivered.
 */
public final class VodInfoCallback implements ResultCallback3 {
    public final String streamId;
    public final ResultCallback3 callback;
    public final String baseUrl;
    public final String username;
    public final String password;

    public VodInfoCallback(String streamId, ResultCallback3 callback, String baseUrl, String username, String password) {
        this.streamId = streamId;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object result) {
        MovieDetail detail = null;
        try {
            detail = PlaylistApi.parseMovieDetail(new JSONObject((String) result), streamId, baseUrl, username, password);
        } catch (Exception ignored) {
        }
        if (detail == null) {
            onError("Failed to parse movie details");
            return;
        }
        PlaylistApi.movieDetailCache.put(streamId, detail);
        callback.onSuccess(detail);
    }

    @Override
    public final void onError(String message) {
        if (NetworkUtils.turboEnabled) {
            PlaylistApi.loadVodDetail(callback, streamId);
            return;
        }
        callback.onError(message);
    }
}

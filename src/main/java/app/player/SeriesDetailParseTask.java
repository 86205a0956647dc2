package app.player;

import com.selvara.player2030.data.models.SeriesDetail;

import org.json.JSONObject;

import java.io.File;

/**
 * Worker-thread step of the host's get_series_info: parses the answer into a SeriesDetail, keeps
 * it in memory and in the series disk cache, and hands it to the callback on the main thread.
 */
public final class SeriesDetailParseTask implements Runnable {
    public final String json;
    public final String seriesId;
    public final DataCallback callback;
    public final String baseUrl;
    public final String username;
    public final String password;
    public final File cacheFile;

    public SeriesDetailParseTask(String json, String seriesId, DataCallback callback, String baseUrl, String username, String password, File cacheFile) {
        this.json = json;
        this.seriesId = seriesId;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
        this.cacheFile = cacheFile;
    }

    @Override
    public final void run() {
        try {
            final SeriesDetail detail = PlaylistApi.parseSeriesDetail(new JSONObject(json), seriesId, baseUrl, username, password);
            PlaylistApi.seriesDetailCache.put(seriesId, detail);
            if (cacheFile != null) {
                PlaylistApi.writeCacheFile(cacheFile, json);
            }
            PlaylistApi.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onSuccess(detail);
                }
            });
        } catch (Exception e) {
            PlaylistApi.mainHandler.post(new CallbackRunnable(callback, "Failed to parse series content", 12));
        }
    }
}

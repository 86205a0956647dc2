/*
 * Checks a server for a newer app build and reports the outcome to a listener through
 * AppUpdateUtils.mainHandler. run first builds a request to the update-check endpoint; if that
 * endpoint answers with an update_available flag, a show-update or no-update runnable is posted.
 * Otherwise it asks the version endpoint and compares versions itself. When neither yields an
 * answer and a listener exists, a DeferredRunnable is posted; a failure while building the first
 * request posts a FileWriter carrying the exception instead.
 */
package app.player;

import android.content.Context;
import android.os.Handler;

import com.selvara.player2030.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateCheckTask implements Runnable {
    public final UpdateCheckListener listener;
    public final Context context;
    /**
     * forceCheck is only handed on to NoUpdateRunnable; it does not change which requests are
     * made.
     */
    public final boolean forceCheck;

    public UpdateCheckTask(Context context, UpdateCheckListener listener, boolean forceCheck) {
        this.context = context;
        this.listener = listener;
        this.forceCheck = forceCheck;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String baseUrl;
        String appVersion;
        OkHttpClient client;
        Request checkRequest;
        Runnable updateRunnable;
        Context context = this.context;
        UpdateCheckListener listener = this.listener;
        boolean forceCheck = this.forceCheck;
        // Every result runnable is posted to this handler, so listener callbacks run on the
        // handler's thread.
        Handler mainHandler = AppUpdateUtils.mainHandler;
        try {
            String customUrl = AccountConfig.getServerUrl();
            // A null or empty configured URL falls back to the default server URL; both endpoints
            // below are built on this base.
            baseUrl = (customUrl == null || customUrl.isEmpty()) ? AccountConfig.getDefaultServerUrl() : customUrl;
            appVersion = AppUpdateUtils.getAppVersion(context);
            String language = CertificateCleaner.getLanguage(context);
            // With version 1.2 and language en, the query ends in version=1.2&lang=en.
            String checkUrl = baseUrl + "/api/v1/software-updates/check?platform=android&version=" + appVersion + "&lang=" + language;
            client = NetworkUtils.getHttpClient();
            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(checkUrl);
            httpRequestBuilder.header("Accept", "application/json");
            httpRequestBuilder.header("Accept-Language", language);
            httpRequestBuilder.header("User-Agent", AccountConfig.decode(new byte[0]) + appVersion);
            checkRequest = httpRequestBuilder.build();
        } catch (Exception e) {
            // Any failure while building the request, such as a URL OkHttp cannot parse, posts a
            // FileWriter with the exception and ends the task before any network call.
            mainHandler.post(new FileWriter(listener, 8, e));
            return;
        }
        // Set once the check endpoint has answered with an update_available flag.
        boolean handled = false;
        try {
            // execute is a blocking call, and Android refuses network calls on its main thread, so
            // run belongs on a background thread.
            Response response = client.newCall(checkRequest).execute();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject json = new JSONObject(response.body().string());
                    // Only a successful response whose JSON contains update_available counts as an
                    // answer; anything else, including parse errors swallowed below, leaves
                    // handled false and leads to the fallback.
                    if (json.has("update_available")) {
                        handled = true;
                        if (json.optBoolean("update_available", false)) {
                            UpdateInfo updateInfo = new UpdateInfo(1);
                            // Absent fields fall back to placeholder text, an empty download URL,
                            // size 0 and not mandatory.
                            updateInfo.version = json.optString("latest_version", "New Version");
                            updateInfo.title = json.optString("title", "New Update Available");
                            updateInfo.downloadUrl = json.optString("download_url", "");
                            updateInfo.fileSize = json.optLong("file_size", 0L);
                            updateInfo.mandatory = json.optBoolean("mandatory", false);
                            StringBuilder sb = new StringBuilder();
                            JSONArray notes = json.optJSONArray("release_notes");
                            if (notes != null) {
                                for (int i = 0; i < notes.length(); i++) {
                                    String note = notes.optString(i);
                                    // Empty notes are skipped; each kept note ends with a line
                                    // break, and the trim below drops the last one.
                                    if (!note.isEmpty()) {
                                        sb.append("").append(note).append("\n");
                                    }
                                }
                            }
                            updateInfo.releaseNotes = sb.toString().trim();
                            updateRunnable = new ShowUpdateRunnable(listener, updateInfo, 0);
                        } else {
                            updateRunnable = new NoUpdateRunnable(listener, forceCheck, context, appVersion, 0);
                        }
                        mainHandler.post(updateRunnable);
                    }
                }
            } catch (Throwable t) {
                // On any failure the response is closed and the throwable rethrown, with a close
                // error kept as suppressed; an Error then escapes the outer catch, which only
                // takes Exception.
                try {
                    response.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
            // On the normal path the response is closed here, so it is released whether or not
            // parsing succeeded.
            response.close();
        } catch (Exception ignored) {
        }
        // An answer from the check endpoint ends the task; the version endpoint is not queried.
        if (handled) {
            return;
        }
        // Fall back to the version endpoint when the update check gave no answer.
        try {
            String versionUrl = baseUrl + "/api/v1/version";
            Request.Builder versionRequestBuilder = new Request.Builder();
            versionRequestBuilder.url(versionUrl);
            versionRequestBuilder.header("Accept", "application/json");
            versionRequestBuilder.header("User-Agent", AccountConfig.decode(new byte[0]) + appVersion);
            Response versionResponse = client.newCall(versionRequestBuilder.build()).execute();
            boolean posted = false;
            try {
                if (versionResponse.isSuccessful() && versionResponse.body() != null) {
                    JSONObject versionJson = new JSONObject(versionResponse.body().string());
                    // The TV entry takes priority; the mobile entry is used only when android_tv
                    // is missing or not an object.
                    JSONObject platformJson = versionJson.optJSONObject("android_tv");
                    if (platformJson == null) {
                        platformJson = versionJson.optJSONObject("android_mobile");
                    }
                    if (platformJson != null) {
                        String latestVersion = platformJson.optString("version", "").replace("", "").trim();
                        // A positive compareVersions result is treated as the server version being
                        // ahead of the installed one; an empty version or any other result posts
                        // the no-update runnable.
                        if (!latestVersion.isEmpty() && AppUpdateUtils.compareVersions(latestVersion, appVersion) > 0) {
                            UpdateInfo updateInfo = new UpdateInfo(1);
                            updateInfo.version = latestVersion;
                            updateInfo.title = context.getString(R.string.update_dialog_title);
                            // When download_url is absent the URL is built from the base URL; file
                            // size stays 0 because this endpoint supplies none.
                            updateInfo.downloadUrl = platformJson.optString("download_url", baseUrl + AccountConfig.decode(new byte[0]));
                            updateInfo.releaseNotes = platformJson.optString("release_notes", "");
                            updateInfo.mandatory = platformJson.optBoolean("force_update", false);
                            updateInfo.fileSize = 0L;
                            updateRunnable = new ShowUpdateRunnable(listener, updateInfo, 1);
                            mainHandler.post(updateRunnable);
                        } else {
                            mainHandler.post(new NoUpdateRunnable(listener, forceCheck, context, appVersion, 1));
                        }
                        // posted stays false when the response failed or had neither platform
                        // object, which sends control to the final fallback.
                        posted = true;
                    }
                }
            } catch (Throwable t) {
                try {
                    versionResponse.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
            versionResponse.close();
            if (posted) {
                return;
            }
        } catch (Exception ignored) {
        }
        // With a null listener, nothing is posted when both endpoints gave no answer.
        if (listener == null) {
            return;
        }
        try {
            // Reached when both endpoints failed or gave no usable answer; if posting throws, a
            // FileWriter with that exception is posted instead.
            mainHandler.post(new DeferredRunnable(14, listener));
        } catch (Exception e) {
            mainHandler.post(new FileWriter(listener, 8, e));
        }
    }
}

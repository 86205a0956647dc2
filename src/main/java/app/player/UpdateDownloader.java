/*
 * Downloads an update package over HTTP into app storage and reports progress and outcome through
 * the dialog holder it is given. run builds a client and requests the URL with a cache-busting
 * parameter. It then streams the body into a fixed file while posting throttled progress tasks to
 * the main handler. The file is rejected if it is short of the expected size or not signed with
 * the installed app's certificates. On success the streams are closed, the file's permissions are
 * widened, and a task is posted that carries the file onward; every failure path ends in
 * ui.updateStatus.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Background runnable that downloads the APK from a URL and updates dialog progress.
 */
public final class UpdateDownloader implements Runnable {

    public final String url;
    public final Context context;
    public final ProgressDialogUpdater ui;
    /**
     * Used as the progress total only when the response reports no positive length.
     */
    public final long expectedSize;

    public UpdateDownloader(long expectedSize, Activity activity, ProgressDialogUpdater ui, String url) {
        this.url = url;
        this.context = activity;
        this.ui = ui;
        this.expectedSize = expectedSize;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        ProgressDialogUpdater ui = this.ui;

        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // 30 seconds to connect and 180 seconds per read. The call timeout spans the whole
            // call including the body, so a download lasting over three minutes fails.
            clientBuilder.connectTimeout(30L, unit);
            clientBuilder.readTimeout(180L, unit);
            clientBuilder.callTimeout(180L, unit);
            clientBuilder.retryOnConnectionFailure(true);
            clientBuilder.followRedirects(true);
            clientBuilder.followSslRedirects(true);
            OkHttpClient client = new OkHttpClient(clientBuilder);

            String urlStr = this.url;
            if (urlStr != null && !urlStr.isEmpty()) {
                // Adds nocache with the current time so each request URL differs. & is used when a
                // query already exists, so a URL ending in ?v=2 becomes ?v=2&nocache=<millis>.
                String sep = urlStr.contains("?") ? "&" : "?";
                urlStr = urlStr + sep + "nocache=" + System.currentTimeMillis();
            }

            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url(urlStr);
            reqBuilder.header("User-Agent",
                          AccountConfig.decode(new byte[]{11, 56, 37, 52, 46, 13, 49, 60, 36, 56, 47, 13, 47, 50, 112, 28, 51, 57, 47, 50, 52, 57, 114}) + AppUpdateUtils.getAppVersion(ctx));

            try (Response response = client.newCall(reqBuilder.build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    long contentLength = response.body().contentLength();
                    // The total falls back from the reported length to expectedSize. If neither is
                    // positive, the non-positive length is kept, which disables percentages. For
                    // example, length -1 with expectedSize 5,000,000 gives a total of 5,000,000.
                    long total = (contentLength > 0L) ? contentLength : ((this.expectedSize > 0L) ? this.expectedSize : contentLength);

                    // Uses the app's external Downloads folder when it is available, otherwise an
                    // updates folder under the cache directory.
                    File downloadDir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (downloadDir == null) {
                        downloadDir = new File(ctx.getCacheDir(), "updates");
                    }
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    File targetFile = new File(downloadDir, "app_update.apk");
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }

                    try (InputStream inputSource = response.body().byteStream();
                         FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                        byte[] buffer = new byte[32768];
                        long downloaded = 0L;
                        int bytesRead;
                        int lastPct = -1;
                        long lastUiUpdateTime = 0L;

                        while ((bytesRead = inputSource.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                            downloaded += bytesRead;

                            long now = System.currentTimeMillis();
                            // Clamped to 100, and -1 when the total is unknown. For example,
                            // 2,500,000 of 5,000,000 gives 50.
                            int pct = (total > 0L) ? (int) Math.min(100L, downloaded * 100L / total) : -1;

                            // Posts only when the percentage changes or more than 200 ms have
                            // passed, so the main thread doesn't get one task per 32 KB chunk.
                            // With an unknown total, pct stays -1 and only the time rule applies;
                            // the first chunk still posts because lastUiUpdateTime starts at 0.
                            if (pct != lastPct || (now - lastUiUpdateTime) > 200L) {
                                AppUpdateUtils.mainHandler.post(new ProgressUpdateTask(pct, ui.progressBar, downloaded, total, ui.statusText, ui.activity));
                                lastPct = pct;
                                lastUiUpdateTime = now;
                            }
                        }

                        outputStream.flush();

                        // Tolerates up to 1024 bytes short of the total. For example, with a total
                        // of 5,000,000, a download of 4,998,000 is below 4,998,976, so the file is
                        // deleted and a retry message is shown.
                        if (total > 0L && downloaded < total - 1024L) {
                            if (targetFile.exists()) targetFile.delete();
                            // The Arabic message is chosen when the app language is ar, and the
                            // English one otherwise.
                            String msg = "ar".equals(CertificateCleaner.getLanguage(ctx)) ?
                                    "\u0627\u0646\u0642\u0637\u0639 \u0627\u0644\u062a\u062d\u0645\u064a\u0644 \u0642\u0628\u0644 \u0627\u0644\u0627\u0643\u062a\u0645\u0627\u0644\u060c \u064a\u0631\u062c\u0649 \u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629" :
                                    "Download incomplete. Please retry.";
                            ui.updateStatus(msg);
                            return;
                        }

                        PackageManager pm = ctx.getPackageManager();
                        // Reads the package name and signatures from the downloaded archive. Null
                        // means the file could not be parsed as a package.
                        PackageInfo archiveInfo = pm.getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                        if (archiveInfo == null || !signedLikeInstalled(pm, archiveInfo, ctx.getPackageName())) {
                            if (targetFile.exists()) targetFile.delete();
                            String msg = "ar".equals(CertificateCleaner.getLanguage(ctx)) ?
                                    "\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u062d\u0645\u0644 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d\u060c \u064a\u0631\u062c\u0649 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649" :
                                    "Corrupt update package. Please retry.";
                            ui.updateStatus(msg);
                            return;
                        }

                        // Sends a final 100 only when a total was known, since with an unknown
                        // total no percentage was ever shown.
                        if (total > 0L) {
                            AppUpdateUtils.mainHandler.post(new ProgressUpdateTask(100, ui.progressBar, downloaded, total, ui.statusText, ui.activity));
                        }
                    }

                    // Streams are closed before the file is handed over
                    targetFile.setReadable(true, false);
                    targetFile.setExecutable(true, false);

                    // Passes the finished file with the dialog's views and state to a task on the
                    // main handler, after both streams have closed.
                    AppUpdateUtils.mainHandler.post(new UpdateStatusRunnable(ui.activity, targetFile, ui.downloading, ui.state,
                            ui.dialog, ui.progressBar, ui.statusText, ui.arabic, ui.positiveButton, ui.negativeButton));
                } else {
                    // A non-successful response or a missing body reports the status code, for
                    // example HTTP 404.
                    ui.updateStatus("HTTP " + response.code());
                }
            }
        } catch (Exception e) {
            // Any exception, from the network, file writes or the signature lookup, reports its
            // message, or Network error when it has none.
            ui.updateStatus(e.getMessage() != null ? e.getMessage() : "Network error");
        }
    }

    /**
     * True only when the archive declares this app's package name and its signatures match the
     * installed app's. Both arrays must be non-empty and of equal length, and they are compared as
     * sets, so order doesn't matter.
     */
    private static boolean signedLikeInstalled(PackageManager pm, PackageInfo archive, String packageName)
            throws PackageManager.NameNotFoundException {
        if (archive == null || packageName == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        Signature[] expected = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        Signature[] actual = archive.signatures;
        if (expected == null || actual == null || expected.length == 0 || actual.length != expected.length) {
            return false;
        }
        return new HashSet<>(Arrays.asList(expected)).equals(new HashSet<>(Arrays.asList(actual)));
    }
}

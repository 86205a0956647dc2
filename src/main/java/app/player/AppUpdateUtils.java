/*
 * Compares version strings, reads the installed version name, launches the package installer for a
 * downloaded APK and builds the update dialog. showUpdateDialog fills the dialog from an
 * UpdateInfo and hands the Update button to UpdateClickHandler. installApk is the step that turns
 * a file on disk into an installer launch. Both pick Arabic or English text from
 * CertificateCleaner.getLanguage. installApk first checks the unknown-sources permission on
 * Android O and later, then starts the installer with a content or file URI, and opens a download
 * link in a browser when the installer cannot be started.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Version comparison, APK installation and the in-app update dialog.
 */
public abstract class AppUpdateUtils {
    /**
     * Shared Handler on the main looper, so code on any thread can post work that has to touch
     * views.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Compare version strings - handles "0.8.0" format with multi-part versions */
    public static int compareVersions(String local, String remote) {
        // A missing remote version is treated as "0", so any local version with a non-zero part
        // compares as newer.
        if (remote == null) remote = "0";
        // Case is folded and every "v" is removed, not only a leading one, so "V3.3.2" becomes
        // "3.3.2".
        local = local.toLowerCase(Locale.US).replace("v", "").trim();
        remote = remote.toLowerCase(Locale.US).replace("v", "").trim();

        // Split by dots, dashes, plus signs, underscores
        String[] localParts = local.split("[.\\-+_]");
        // Parts split on any of . - + _, so "3.3.2-beta" gives [3, 3, 2, beta] before numeric
        // conversion.
        String[] remoteParts = remote.split("[.\\-+_]");
        int max = Math.max(localParts.length, remoteParts.length);

        for (int i = 0; i < max; i++) {
            int localValue = 0, remoteValue = 0;
            if (i < localParts.length) {
                // Non-digits are stripped before parsing, so "rc1" reads as 1. "beta" becomes
                // empty and fails to parse, and a digit run beyond int range also fails; each such
                // failure counts as 0.
                try { localValue = Integer.parseInt(localParts[i].replaceAll("\\D", "")); } catch (Exception e) { localValue = 0; }
            }
            if (i < remoteParts.length) {
                try { remoteValue = Integer.parseInt(remoteParts[i].replaceAll("\\D", "")); } catch (Exception e) { remoteValue = 0; }
            }
            // The first differing part decides. "1.10" against "1.9" returns 1 at the second part
            // because 10 > 9, where a plain string comparison would put "1.9" higher.
            if (localValue < remoteValue) return -1;
            if (localValue > remoteValue) return 1;
        }
        // Every part matched after padding with zeros.
        return 0;
    }

    /** Get current app version name */
    public static String getAppVersion(Context ctx) {
        // With no context, or when the package lookup throws, a fixed version string is returned
        // instead of null.
        if (ctx == null) return "3.3.2";
        try {
            return ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        return "3.3.2";
    }

    /** Open APK installer with comprehensive FileProvider URI handling */
    public static void installApk(Activity ctx, File apk) {
        // Does nothing, and shows no message, for a null activity, a null file or a file that is
        // not on disk.
        if (ctx == null || apk == null || !apk.exists()) return;
        // setReadable(true, false) makes the file readable for every user, not only the owner.
        apk.setReadable(true, false);
        boolean isAr = "ar".equals(CertificateCleaner.getLanguage(ctx));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // On Android O and later this app needs permission to install packages. Without
                // it, the settings screen for this package is opened, a toast asks the user to tap
                // Install again, and the method returns without launching the installer.
                if (!ctx.getPackageManager().canRequestPackageInstalls()) {
                    Intent permIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    permIntent.setData(Uri.parse("package:" + ctx.getPackageName()));
                    permIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no activity handles the settings intent, or the check throws, execution
                    // falls through and the install is still attempted.
                    if (permIntent.resolveActivity(ctx.getPackageManager()) != null) {
                        ctx.startActivity(permIntent);
                        Toast.makeText(ctx, isAr
                            ? "يرجى تفعيل 'السماح بتثبيت التطبيقات' ثم اضغط تثبيت الآن مجدداً"
                            : "Please enable 'Allow from this source', then tap Install again", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } catch (Exception ignored) {}
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a FileProvider content URI is used. Its authority is the package
                // name plus ".fileprovider", which has to match the provider declared for this
                // app. A file outside the provider's configured paths throws, which leads to the
                // browser fallback below.
                Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", apk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                // Placing the URI in ClipData as well as in the data field lets the read-grant
                // flags apply to it when the intent is started.
                intent.setClipData(ClipData.newRawUri("", uri));
                try {
                    List<ResolveInfo> resolveList =
                        ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // If no default-category activity matches, the query is repeated with no flags
                    // so that more installers receive an explicit grant.
                    if (resolveList == null || resolveList.isEmpty()) {
                        // Also try without MATCH_DEFAULT_ONLY
                        resolveList = ctx.getPackageManager().queryIntentActivities(intent, 0);
                    }
                    if (resolveList != null) {
                        // Each resolved package gets read permission on the URI. Failures in this
                        // loop are swallowed and the launch still proceeds.
                        for (ResolveInfo resolveInfo : resolveList) {
                            if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                                ctx.grantUriPermission(resolveInfo.activityInfo.packageName, uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                        }
                    }
                } catch (Exception ignored) {}
            } else {
                // Before Android N a plain file URI is passed, and the installer reads the file
                // made world-readable above.
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            Log.e("AppUpdateManager", "installApk error: " + e.getMessage(), e);
            try {
                // When the installer cannot be started, the APK is opened in a browser at the base
                // URL plus "/downloads/app.apk". The fallback base URL is used when the configured
                // one is null or empty.
                String base = AccountConfig.getBaseUrl();
                if (base == null || base.isEmpty()) base = AccountConfig.getFallbackBaseUrl();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(base + "/downloads/app.apk"));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(browserIntent);
            } catch (Exception e2) {
                // Only when the browser launch also fails is a toast shown and the downloaded APK
                // deleted. The toast carries the message of the first exception.
                Toast.makeText(ctx, (isAr ? "تعذر فتح مثبت التحديث: " : "Failed to open installer: ") + e.getMessage(), Toast.LENGTH_LONG).show();
                try { apk.delete(); } catch (Exception ignore) {}
            }
        }
    }

    /** Show update dialog, localized if Arabic */
    public static void showUpdateDialog(BaseActivity host, final UpdateInfo state, final DelayedSplashTask onDismiss) {
        // Nothing is shown for a null or finishing host.
        if (host == null || host.isFinishing()) return;
        boolean isAr = "ar".equals(CertificateCleaner.getLanguage(host));
        
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_inapp_update, null);
        builder.setView(view);
        // A mandatory update cannot be dismissed with Back or an outside tap, and the Later button
        // is hidden below, so Update is left as the only way out.
        builder.setCancelable(!state.mandatory);
        AlertDialog dialog = builder.create();
        // The window background is made transparent so that the inflated layout's own background
        // is what shows.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        // A one-element array lets the dismiss listener and UpdateClickHandler read and set the
        // same flag from their separate callbacks.
        final boolean[] dismissed = {false};
        if (onDismiss != null) {
            dialog.setOnDismissListener(new PickerDismissListener(dismissed, 0, onDismiss));
        }
        
        // Views
        TextView tvTitle = view.findViewById(R.id.tvUpdateTitle);
        TextView tvVersion = view.findViewById(R.id.tvUpdateVersion);
        TextView tvFeaturesLabel = view.findViewById(R.id.tvUpdateNotesLabel);
        TextView tvNotes = view.findViewById(R.id.tvUpdateNotes);
        TextView tvSize = view.findViewById(R.id.tvUpdateSize);
        ProgressBar pbProgress = view.findViewById(R.id.pbUpdateProgress);
        TextView tvProgressText = view.findViewById(R.id.tvProgressText);
        Button btnUpdate = view.findViewById(R.id.btnUpdateNow);
        Button btnLater = view.findViewById(R.id.btnUpdateLater);

        tvTitle.setText(R.string.update_dialog_title);
        tvVersion.setText(host.getString(R.string.update_version_label, state.version));
        
        // The features label is null-checked here, while every other view is used directly.
        if (tvFeaturesLabel != null) {
            tvFeaturesLabel.setText(R.string.update_features_label);
        }
        btnLater.setText(R.string.update_btn_later);
        btnUpdate.setText(R.string.update_btn_now);

        // fileSize is in bytes and is shown in megabytes: 15728640 / 1048576 = 15.0. A size of 0
        // or less leaves the text empty. Locale.US keeps the number format independent of the
        // device locale.
        String sizeStr = state.fileSize > 0 ? 
                String.format(Locale.US, host.getString(R.string.update_size_label), state.fileSize / (1024.0 * 1024.0)) : "";
        tvSize.setText(sizeStr);

        String notes = state.releaseNotes;
        // Null, empty or whitespace-only release notes are replaced by the default notes string.
        if (notes == null || notes.trim().isEmpty()) {
            tvNotes.setText(R.string.update_default_notes);
        } else {
            tvNotes.setText(notes);
        }

        if (state.mandatory) {
            btnLater.setVisibility(View.GONE);
        } else {
            btnLater.setOnClickListener(new IndexedAction(4, dialog));
        }

        // UpdateClickHandler receives both buttons, the progress views, the update state, the
        // language flag and the shared dismissed flag, so it can change this dialog after the tap.
        btnUpdate.setOnClickListener(new UpdateClickHandler(host, dialog, btnUpdate, btnLater, pbProgress, tvProgressText, state, isAr, dismissed));
        dialog.show();
    }

}

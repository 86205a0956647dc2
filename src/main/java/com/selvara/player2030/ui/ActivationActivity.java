/*
 * Drives the activation screen, where three tabs switch between a device-key card, an Xtream login
 * card and an M3U URL card. onCreate binds every view, shows the device MAC and key from
 * AccountConfig and renders them with the server URL as a QR code. It then attaches listeners that
 * hold this activity, requests remote settings and starts the gate check. onResume and
 * onBackPressed read intent extras to decide whether to show the ISP-block warning or to leave the
 * whole task.
 */
package com.selvara.player2030.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.player2030.R;

import app.player.AccountConfig;
import app.player.ActivationClickListener;
import app.player.ConnectHost;
import app.player.CopyClickListener;
import app.player.DeferredRunnable;
import okhttp3.Request;
import app.player.NetworkUtils;
import app.player.PlaylistApi;
import app.player.ResponseHandler;

public class ActivationActivity extends BaseActivity {

    /**
     * Integer code handed to listeners; 0 goes to the MAC copy button and the Xtream login button.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Runs msg through AccountConfig.getErrorMessage. A null or empty result, or one containing
     * "Failed to connect" or "HTTP 403", is replaced by the activation prompt built with the site
     * from AccountConfig. The text goes to the status line and a long toast, so this needs
     * onCreate to have bound deviceStatusText and must be called on the UI thread.
     */
    public static void showStatus(ActivationActivity activity, String msg) {
        String translated = AccountConfig.getErrorMessage(msg);
        if (translated == null || translated.isEmpty() || translated.contains("Failed to connect") || translated.contains("HTTP 403")) {
            translated = "Free trial expired. Please activate your device at " + AccountConfig.getActivationSite();
        }
        activity.deviceStatusText.setText(translated);
        activity.deviceStatusText.setTextColor(Color.parseColor("#38BDF8"));
        Toast.makeText(activity, translated, Toast.LENGTH_LONG).show();
    }

    // Tabs
    public RelativeLayout tabDeviceLayout;
    /**
     * These view fields are public and stay null until onCreate binds them, so anything touching
     * them depends on onCreate having run.
     */
    public RelativeLayout tabXtreamLayout;
    public RelativeLayout tabM3uLayout;

    // Cards
    public LinearLayout cardDeviceLayout;
    public LinearLayout cardXtreamLayout;
    public LinearLayout cardM3uLayout;

    // Device Keys
    public TextView deviceMacText;
    public TextView deviceKeyText;
    public TextView deviceStatusText;
    public ImageView qrCodeView;
    public Button copyMacButton;
    public Button copyKeyButton;
    public Button connectMacButton;

    // Xtream & M3U
    public EditText xtreamNameInput;
    public EditText xtreamHostInput;
    public EditText xtreamUserInput;
    public EditText xtreamPassInput;
    public Button xtreamLoginButton;

    public EditText m3uNameInput;
    public EditText m3uUrlInput;
    public Button m3uLoginButton;

    public TextView globalStatusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_activation);

        // Bind views
        tabDeviceLayout = findViewById(R.id.btnTabDevice);
        tabXtreamLayout = findViewById(R.id.btnTabXtream);
        tabM3uLayout = findViewById(R.id.btnTabM3u);

        cardDeviceLayout = findViewById(R.id.cardDevice);
        cardXtreamLayout = findViewById(R.id.cardXtream);
        cardM3uLayout = findViewById(R.id.cardM3u);

        // Device Keys
        deviceMacText = findViewById(R.id.tvDeviceMac);
        deviceKeyText = findViewById(R.id.tvDeviceKey);
        deviceStatusText = findViewById(R.id.tvDeviceStatus);
        qrCodeView = findViewById(R.id.ivQrCode);
        copyMacButton = findViewById(R.id.btnCopyMac);
        copyKeyButton = findViewById(R.id.btnCopyKey);
        connectMacButton = findViewById(R.id.btnConnectMac);

        // Xtream inputs
        xtreamNameInput = findViewById(R.id.etXtreamName);
        xtreamHostInput = findViewById(R.id.etXtreamHost);
        xtreamUserInput = findViewById(R.id.etXtreamUser);
        xtreamPassInput = findViewById(R.id.etXtreamPass);
        xtreamLoginButton = findViewById(R.id.btnXtreamLogin);

        // M3U inputs
        m3uNameInput = findViewById(R.id.etM3uName);
        m3uUrlInput = findViewById(R.id.etM3uUrl);
        m3uLoginButton = findViewById(R.id.btnM3uLogin);

        globalStatusText = findViewById(R.id.tvGlobalStatus);

        // Tab listeners
        tabDeviceLayout.setOnClickListener(new ActivationClickListener(this, 2));
        tabXtreamLayout.setOnClickListener(new ActivationClickListener(this, 3));
        tabM3uLayout.setOnClickListener(new ActivationClickListener(this, 4));

        // Setup Device Keys
        String mac = AccountConfig.getDeviceMac();
        String key = AccountConfig.getDeviceKey();
        deviceMacText.setText(mac);
        deviceKeyText.setText(key);

        // Generate QR code bitmap
        String qrData = AccountConfig.getServerUrl() + "/device?mac=" + mac + "&key=" + key;
        android.graphics.Bitmap qrBitmap;
        try {
            if (qrData == null || qrData.isEmpty()) qrData = "SELVARA_DEVICE";
            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.EncodeHintType.class);
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.M);
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
            // Asks ZXing for a 240 by 240 matrix with UTF-8 text, medium error correction and a
            // one-module margin; the bitmap is then sized from the matrix's own width and height,
            // not the requested size.
            com.google.zxing.common.BitMatrix bitMatrix = writer.encode(qrData, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240, hints);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
            // Copies the matrix pixel by pixel: set modules become black and all others white.
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrBitmap = bmp;
        } catch (Exception e) {
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(240, 240, android.graphics.Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.WHITE);
            qrBitmap = bmp;
        }

        qrCodeView.setImageBitmap(qrBitmap);

        // The copy listeners receive the strings read above, not the text views, so they copy the
        // values that were shown at creation.
        copyMacButton.setOnClickListener(new CopyClickListener(this, mac, DEFAULT_FLAG));
        copyKeyButton.setOnClickListener(new CopyClickListener(this, key, 1));

        connectMacButton.setOnClickListener(new ActivationClickListener(this, 1));
        xtreamLoginButton.setOnClickListener(new ActivationClickListener(this, DEFAULT_FLAG));
        m3uLoginButton.setOnClickListener(new ActivationClickListener(this, 5));

        // The device card is the starting tab.
        showTab("device");

        // Fetch remote settings
        ConnectHost settingsCallback = new ConnectHost(this, 3);
        String url = AccountConfig.getServerUrl() + "/api/settings";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        PlaylistApi.enqueueRequest(requestBuilder.build(), new ResponseHandler(settingsCallback, 5));
        ConnectHost gateSuccessCallback = new ConnectHost(this, 1);
        PlaylistApi.checkGate(gateSuccessCallback);

        // View.post queues DeferredRunnable with code 16 to run later on the UI thread, after the
        // button is attached, rather than inside onCreate.
        View v = connectMacButton;
        if (v != null) {
            v.post(new DeferredRunnable(16, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The warning appears when the intent says the screen came back from a block, or when
        // turbo mode is off and AccountConfig reports the ISP as blocked; it is checked on every
        // resume, so it can reappear each time the screen returns.
        boolean isReturningFromBlock = getIntent().getBooleanExtra("isp_blocked", false);
        if (isReturningFromBlock || (!NetworkUtils.turboEnabled && AccountConfig.isIspBlocked())) {
            getIntent().getStringExtra("error_detail");
            showIspBlockedWarning();
        }
    }

    /**
     * Needs the system clipboard service; the label also begins the confirmation toast text.
     */
    public final void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, label + " copied to clipboard!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Exactly one card is shown and one tab highlighted for "device", "xtream" or "m3u"; any other
     * string hides all three cards and leaves every tab unselected.
     */
    public final void showTab(String tab) {
        cardDeviceLayout.setVisibility("device".equals(tab) ? View.VISIBLE : View.GONE);
        cardXtreamLayout.setVisibility("xtream".equals(tab) ? View.VISIBLE : View.GONE);
        cardM3uLayout.setVisibility("m3u".equals(tab) ? View.VISIBLE : View.GONE);

        tabDeviceLayout.setBackgroundResource("device".equals(tab) ? R.drawable.bg_tab_quantum_selected : R.drawable.bg_tab_quantum_normal);
        tabXtreamLayout.setBackgroundResource("xtream".equals(tab) ? R.drawable.bg_tab_quantum_selected : R.drawable.bg_tab_quantum_normal);
        tabM3uLayout.setBackgroundResource("m3u".equals(tab) ? R.drawable.bg_tab_quantum_selected : R.drawable.bg_tab_quantum_normal);
    }

    public final void showBlockedNotice() {
        showIspBlockedWarning();
    }

    /**
     * Switches to the device tab first, so the MAC and key are visible behind the dialog. It then
     * writes an Arabic warning with a different colour into the status line, if bound, and opens a
     * cancelable alert whose only button just dismisses it.
     */
    public final void showIspBlockedWarning() {
        showTab("device");
        if (deviceStatusText != null) {
            deviceStatusText.setText("⚠️ عندك مشكل مع الشركة (مزود الإنترنت يحجب البث) • يرجى تفعيل Anti-Block أو ترقية الحساب (Upgrade)");
            deviceStatusText.setTextColor(Color.parseColor("#EF4444"));
        }
        try {
            new android.app.AlertDialog.Builder(this)
                    .setTitle("⚠️ تنبيه: مزود الإنترنت يحجب البث")
                    .setMessage(
                            "عندك مشكل مع شركة الإنترنت (Maroc Telecom / Orange / Inwi):\n\n" +
                            "مزود الإنترنت الخاص بك يقوم بحظر سيرفر البث والمنفذ المباشر (Port Blocked).\n\n" +
                            "لا يمكنك الدخول إلى القوائم أو مشاهدة القنوات إلا بعد تفعيل ميزة Anti-Block أو ترقية الحساب (Upgrade).\n\n" +
                            "كود جهازك (MAC Address & Device Key) يظهر على الشاشة في الخلف لتفعيل الخدمة."
                    )
                    .setPositiveButton("حسناً (عرض كود التفعيل)", (d, w) -> d.dismiss())
                    .setCancelable(true)
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onBackPressed() {
        // Unless the screen was opened in "add_playlist" mode or a playlist is already active,
        // Back closes this activity and every one below it in the task instead of returning to the
        // previous screen.
        if (!"add_playlist".equals(getIntent().getStringExtra("mode")) && !AccountConfig.hasActivePlaylist()) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}

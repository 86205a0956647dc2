/*
 * Bundles many unrelated small callbacks and helpers into one class whose role is fixed by the
 * final kind set in a constructor, with primary and secondary holding that role's two objects.
 * Most methods cast those fields to the types their role expects, so a method called on an
 * instance built for another role fails at a cast or on a null field. onError, onSuccess and
 * applyItems switch on kind: 13 parses a playlist reply for a DataCallback, 14 finishes a
 * connection screen, 15 reports update-check errors, and other kinds refresh a live TV channel
 * list. onSuccess sends kind 14 and default results through applyItems.
 */
package app.player;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import com.google.android.material.internal.ViewUtils;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.LiveTvActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiHandler implements OnApplyWindowInsetsListener, CancellationSignal.OnCancelListener, okhttp3.Callback, DataCallback, UpdateCheckListener {
    /**
     * Role selector read by the switches; it is final, so an instance never changes role after
     * construction.
     */
    public final int kind;
    /**
     * First role object, whose type depends on kind: colour ints for gradients, a callback list
     * for kind 8, a String cache key for image downloads, a list or id for the playlist and
     * connection roles.
     */
    public Object primary;
    /**
     * Second role object, such as gradient stop positions, the DataCallback or activity that
     * receives results, or the ImageView that shows a downloaded image.
     */
    public Object secondary;

    /**
     * Two-colour gradient role: colours go in primary and the stops 0 and 1 in secondary, matched
     * index for index.
     */
    public MultiHandler(int startColor, int endColor) {
        this.kind = 4;
        float[] positions = new float[]{0.0f, 1.0f};
        this.primary = new int[]{startColor, endColor};
        this.secondary = positions;
    }

    /**
     * Error path chosen by kind: 13 passes the message unchanged to the DataCallback in secondary,
     * 15 shows it in a short toast, and the default role empties the live TV channel list and
     * shows its empty state.
     */
    @Override
    public final void onError(String str) {
        switch (this.kind) {
            case 13:
                ((DataCallback) this.secondary).onError(str);
                return;
            case 14:
                // A blocked reply sets the stored blocked flag and shows the notice; any other
                // error message continues to the home screen just as applyItems does for kind 14,
                // except that the blocked flag is left as it was.
                if (AccountConfig.isBlockedResponse(str)) {
                    AccountConfig.setBlocked(true);
                    ((ConnectHost) this.secondary).activity.showBlockedNotice();
                } else {
                    Toast.makeText(((ConnectHost) this.secondary).activity, "Connected successfully!", 0).show();
                    Intent intent = new Intent(((ConnectHost) this.secondary).activity, HomeActivity.class);
                    // The list in primary decides whether the home screen must ask for a playlist:
                    // two or more entries add force_select_playlist=true, one or none add nothing.
                    if (((List) this.primary).size() > 1) {
                        intent.putExtra("force_select_playlist", true);
                    }
                    ((ConnectHost) this.secondary).activity.startActivity(intent);
                    ((ConnectHost) this.secondary).activity.finish();
                }
                return;
            case 15:
                Toast.makeText((HomeActivity) this.secondary, "Check updates: " + str, Toast.LENGTH_SHORT).show();
                return;
            default:
                LiveTvActivity activity = (LiveTvActivity) this.secondary;
                // Both the section list and its filtered view are cleared before the adapter is
                // notified, so no rows from the previous section remain; the count text is reset
                // to 0 to match.
                activity.channelsLoading.setVisibility(View.GONE);
                activity.sectionStreams.clear();
                activity.filteredStreams.clear();
                activity.channelAdapter.notifyDataSetChanged();
                activity.channelsEmpty.setVisibility(View.VISIBLE);
                activity.channelsCount.setText("0");
                return;
        }
    }

    @Override
    public final void onNoUpdate() {
    }

    /**
     * Closes the Dialog in primary before showing the update dialog for the HomeActivity in
     * secondary, so the two are not shown together; the third argument is passed as null.
     */
    @Override
    public final void onUpdateAvailable(UpdateInfo updateInfo) {
        ((Dialog) this.primary).dismiss();
        AppUpdateUtils.showUpdateDialog((HomeActivity) this.secondary, updateInfo, null);
    }

    /**
     * Fits a bottom sheet view to window insets: primary is a ConfigState whose config is the
     * BottomSheetBehavior, and secondary's RelativePadding gives base start, end and bottom
     * values, so padding is computed from those bases rather than from padding a previous pass
     * already enlarged. The insets are returned unchanged, not consumed.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        ConfigState configState = (ConfigState) this.primary;
        ViewUtils.RelativePadding paddingSpec = (ViewUtils.RelativePadding) this.secondary;
        int paddingStart = paddingSpec.start;
        int paddingEnd = paddingSpec.end;
        int initialBottom = paddingSpec.bottom;
        // Fails with NullPointerException here if primary is null, before any view or behaviour
        // state is touched.
        configState.getClass();
        int paddingBottom;
        InsetsCompat insetsImpl = windowInsets.impl;
        Insets insets = insetsImpl.getInsets(7);
        Insets insets2 = insetsImpl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) configState.config;
        // The top system inset is stored on the behaviour every time, whatever the padding and
        // margin flags say.
        bottomSheetBehavior.insetTop = insets.top;
        boolean isRtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom2 = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // With bottom padding enabled the behaviour's bottom inset is refreshed and added to the
        // base bottom value; otherwise the view keeps its current bottom padding. Example: a base
        // of 16 and a bottom inset of 48 give 64.
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            bottomSheetBehavior.insetBottom = windowInsets.getBottomInset();
            paddingBottom = bottomSheetBehavior.insetBottom + initialBottom;
        } else {
            paddingBottom = paddingBottom2;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // In RTL the left edge is the end side, so the base end padding is used. Example:
            // start 16, end 8 and a left inset of 24 give 40 in LTR and 32 in RTL.
            paddingLeft = (isRtl) ? paddingEnd + insets.left : insets.left + paddingStart;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            // Mirror of the left case: in RTL the right edge pairs with the base start padding.
            paddingRight = (isRtl) ? paddingStart + insets.right : paddingEnd + insets.right;
        }
        boolean marginsChanged;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // marginsChanged records whether the left or right margin was rewritten, so
        // setLayoutParams, which asks for a new layout, is called at most once and only after a
        // real change.
        if (!bottomSheetBehavior.marginLeftSystemWindowInsets || marginLayoutParams.leftMargin == insets.left) {
            marginsChanged = false;
        } else {
            marginLayoutParams.leftMargin = insets.left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != insets.right) {
            marginLayoutParams.rightMargin = insets.right;
            marginsChanged = true;
        }
        // A changed top margin always applies the params, which also carries any left or right
        // change made above.
        if (!bottomSheetBehavior.marginTopSystemWindowInsets || marginLayoutParams.topMargin == insets.top) {
            if (marginsChanged) {
                view.setLayoutParams(marginLayoutParams);
            }
        } else {
            marginLayoutParams.topMargin = insets.top;
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as the view has it; only left, right and bottom are recalculated.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // The gesture bottom inset is taken only when ConfigState.enabled is set, and the peek
        // height is recomputed only when that value or the bottom inset may have changed.
        if (configState.enabled) {
            bottomSheetBehavior.gestureInsetBottom = insets2.bottom;
        }
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || configState.enabled) {
            bottomSheetBehavior.updatePeekHeight();
        }
        return windowInsets;
    }

    /**
     * Cancelling the signal ends the Animator in primary at once; end() jumps to the animation's
     * final values instead of stopping where it is.
     */
    @Override
    public final void onCancel() {
        ((Animator) this.primary).end();
    }

    /**
     * Kind 13 expects a JSON string in obj; kind 14 and the default role expect a List and pass it
     * to applyItems.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 13:
                String body = (String) obj;
                // Any exception inside this try, including one thrown by the callback's own
                // onSuccess, is reported to the DataCallback's onError with its message.
                try {
                    JSONObject response = new JSONObject(body);
                    // Only a reply with success true and a playlist object saves anything; every
                    // parsed reply, saved or not, is then handed whole to the DataCallback's
                    // onSuccess.
                    if (response.optBoolean("success", false) && response.has("playlist")) {
                        JSONObject playlist = response.getJSONObject("playlist");
                        String type = playlist.optString("type", "");
                        Object fallbackId = this.primary;
                        // The id in the reply wins; without one the Integer in primary is used, or
                        // 0 when primary is null.
                        int playlistId = playlist.optInt("id", fallbackId != null ? (Integer) fallbackId : 0);
                        String name = playlist.optString("name", "Example Playlist");
                        String address;
                        PlaylistAccount playlistAccount;
                        String serverUrl;
                        // Both type spellings take the Xtream path; a type that is neither Xtream
                        // nor m3u saves nothing but is still passed on.
                        if ("xtream_api".equals(type) || "xtream".equals(type)) {
                            address = playlist.optString("host", "");
                            int port = playlist.optInt("port", 0);
                            // Host and port are combined by AccountConfig.buildServerUrl; a
                            // missing port arrives there as 0.
                            serverUrl = AccountConfig.buildServerUrl(port, address);
                            AccountConfig.saveXtreamPlaylist(name, serverUrl, port, playlist.optString("username", ""), playlist.optString("password", ""));
                            playlistAccount = new PlaylistAccount(name, serverUrl, playlist.optString("username", ""), playlist.optString("password", ""));
                            playlistAccount.setId(playlistId);
                            playlistAccount.setPort(port);
                            JSONArray backupHosts = playlist.optJSONArray("backup_hosts");
                            if (backupHosts != null) {
                                ArrayList<String> hostList = new ArrayList<>();
                                // Entries are trimmed and empty ones dropped, so ' h1 ', '' and '
                                // ' leave just h1; the cleaned list is both set on the account and
                                // saved.
                                for (int i = 0; i < backupHosts.length(); i++) {
                                    String host = backupHosts.optString(i, "").trim();
                                    if (!host.isEmpty()) {
                                        hostList.add(host);
                                    }
                                }
                                playlistAccount.setBackupHosts(hostList);
                                AccountConfig.saveBackupHosts(hostList);
                            }
                            // The account is added only after its id, port and backup hosts are
                            // set.
                            AccountConfig.addAccount(playlistAccount);
                            JSONObject userInfo = response.optJSONObject("user_info");
                            if (userInfo != null) {
                                // Missing user_info fields fall back to Active, 1 and 0.
                                AccountConfig.saveUserInfo(userInfo.optString("status", "Active"), userInfo.optString("max_connections", "1"), userInfo.optString("active_cons", "0"));
                                String expDate = userInfo.optString("exp_date", "");
                                // Empty text, the word null and 0 all mean no expiry and become
                                // Unlimited.
                                if (expDate.isEmpty() || expDate.equalsIgnoreCase("null") || expDate.equals("0")) {
                                    expDate = "Unlimited";
                                }
                                try {
                                    // Unlimited and any other non-numeric text fail to parse and
                                    // are saved unchanged because the exception is swallowed; a
                                    // number is formatted with US month names. Example: 86400 is
                                    // below 10^10, so it becomes 86400000 ms before formatting.
                                    long expiry = Long.parseLong(expDate);
                                    // Values below 10^10 are seconds rather than milliseconds
                                    if (expiry < 10000000000L) {
                                        expiry *= 1000;
                                    }
                                    expDate = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date(expiry));
                                } catch (Exception unused) {
                                }
                                AccountConfig.saveExpiryDate(expDate);
                            }
                            // Reached only for Xtream playlists, after the account, backup hosts
                            // and user info are saved.
                            PlaylistApi.checkXtreamAccount(null);
                        } else if ("m3u".equals(type)) {
                            address = playlist.optString("url", "");
                            AccountConfig.saveM3uPlaylist(name, address);
                            playlistAccount = new PlaylistAccount(name, address);
                            playlistAccount.setId(playlistId);
                            AccountConfig.addAccount(playlistAccount);
                        }
                    }
                    ((DataCallback) this.secondary).onSuccess(response);
                    return;
                } catch (Exception e) {
                    ((DataCallback) this.secondary).onError(e.getMessage());
                    return;
                }
            case 14:
                applyItems((List) obj);
                return;
            default:
                applyItems((List) obj);
                return;
        }
    }

    /**
     * When parent is non-null, each of these callbacks forwards to the same-named method on parent.getParentFragmentManager().lifecycleCallbacksDispatcher
     * with true, whatever fromChild is.
     */
    public final void g(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.g(true);
        }
        // A CopyOnWriteArrayList iterator walks a snapshot, so callbacks added or removed during
        // dispatch do not disturb this pass.
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void h(boolean fromChild) {
        Context context = ((FragmentManager) this.secondary).host.context;
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.h(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void i(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.i(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void j(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.j(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void k(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.k(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void l(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.l(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void m(boolean fromChild) {
        Context context = ((FragmentManager) this.secondary).host.context;
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.m(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void n(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.n(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void o(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.o(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    /**
     * Network failures are ignored: nothing is cached and the ImageView is left as it is.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    /**
     * Downloads an image for the cache key in primary and the ImageView in secondary, decoding it
     * scaled down. An unsuccessful answer, a null or empty body, undecodable bytes or any
     * exception all end without touching the cache or the view.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    byte[] bytes = responseBody.bytes();
                    if (bytes.length > 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass decodes only the dimensions, no pixels, so the sample
                        // size can be chosen before any bitmap memory is allocated.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        int height = options.outHeight;
                        int width = options.outWidth;
                        int sampleSize = 1;
                        // Halve the sample size step by step until the image fits 320x480
                        if (height > 480 || width > 320) {
                            int halfHeight = height / 2;
                            int halfWidth = width / 2;
                            // Doubling goes on while both halved sides, divided by the current
                            // sample size, still reach 480 and 320. Example: 2000 high by 1500
                            // wide gives halves 1000 and 750; the test holds at 1 and 2 and fails
                            // at 4, so sampleSize is 4 and the bitmap decodes at about 500 by 375.
                            while (halfHeight / sampleSize >= 480 && halfWidth / sampleSize >= 320) {
                                sampleSize *= 2;
                            }
                        }
                        options.inSampleSize = sampleSize;
                        options.inJustDecodeBounds = false;
                        // RGB_565 stores two bytes per pixel instead of four and keeps no alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        if (bitmap != null) {
                            // The bitmap is cached under the key before the view update is posted,
                            // and the update goes through the main-thread handler because view
                            // changes must run on the main thread.
                            ImageLoader.cache.put((String) this.primary, bitmap);
                            ImageLoader.mainHandler.post(new BitmapSetRunnable((String) this.primary, (ImageView) this.secondary, bitmap, 7));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
        // A failed answer's body is left unread, so the response is closed to free its connection.
        response.close();
    }

    public final void p(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.p(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void q(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.q(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void r(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.r(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void s(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.s(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    public final void t(boolean fromChild) {
        if (((FragmentManager) this.secondary).parent != null) {
            ((FragmentManager) this.secondary).parent.getParentFragmentManager().lifecycleCallbacksDispatcher.t(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.primary).iterator();
        if (iterator.hasNext()) {
            FragmentLifecycleCallbacksHolder.cast(iterator.next());
            throw null;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 9:
                // Only kind 9 has a custom string; every other kind uses the default Object form.
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * NumberKeyListener instances are returned unchanged; any other listener is wrapped by the
     * emoji helper in secondary, so this needs the kind 1 constructor.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        return (keyListener instanceof NumberKeyListener) ? keyListener : ((EmojiEditTextHelper) this.secondary).getKeyListener(keyListener);
    }

    /**
     * Reads one boolean from the TextView style attributes to switch emoji handling on or off;
     * when the attribute is absent the helper is enabled.
     */
    public final void applyTextAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray attributes = ((EditText) this.primary).getContext().obtainStyledAttributes(attributeSet, StyleAttrs.TEXT_VIEW, defStyleAttr, 0);
        boolean enabled = true;
        try {
            if (attributes.hasValue(14)) {
                enabled = attributes.getBoolean(14, true);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading throws.
            attributes.recycle();
        }
        ((EmojiEditTextHelper) this.secondary).setEnabled(enabled);
    }

    /**
     * A null connection stays null; otherwise the emoji helper wraps it together with the editor
     * info.
     */
    public final InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextHelper helper = (EmojiEditTextHelper) this.secondary;
        if (inputConnection == null) {
            return null;
        }
        return helper.onCreateInputConnection(inputConnection, editorInfo);
    }

    /**
     * Applies a finished load by kind: 14 completes the connection screen, and every other kind
     * shows the items as the current live TV section and picks a row.
     */
    public final void applyItems(List items) {
        int itemType = this.kind;
        switch (itemType) {
            case 14:
                // A successful connection clears any earlier blocked flag before going to the home
                // screen, with the list in primary deciding force_select_playlist as in onError.
                AccountConfig.setBlocked(false);
                Toast.makeText(((ConnectHost) this.secondary).activity, "Connected successfully!", 0).show();
                Intent intent = new Intent(((ConnectHost) this.secondary).activity, HomeActivity.class);
                if (((List) this.primary).size() > 1) {
                    intent.putExtra("force_select_playlist", true);
                }
                ((ConnectHost) this.secondary).activity.startActivity(intent);
                ((ConnectHost) this.secondary).activity.finish();
                return;
            default:
                LiveTvActivity activity = (LiveTvActivity) this.secondary;
                activity.channelsLoading.setVisibility(View.GONE);
                // Items are cached under the category key in primary, then replace the section
                // list and are filtered by the current search text, so the visible rows match what
                // is typed in the search box.
                activity.streamsByCategory.put((String) this.primary, items);
                activity.sectionStreams.clear();
                activity.sectionStreams.addAll(items);
                activity.filterStreams(activity.channelSearch.getText().toString());
                if (!activity.filteredStreams.isEmpty()) {
                    // Series sections select row 0 and show a prompt instead of starting playback.
                    if ("series".equals(activity.sectionType)) {
                        activity.channelAdapter.setSelectedPosition(0);
                        activity.channelNameText.setText(((StreamItem) activity.filteredStreams.get(0)).getName());
                        activity.programText.setText("Tap series to view seasons & episodes");
                        return;
                    }
                    int i = -1;
                    // itemType is reused here as the loop index to find the first row that is not
                    // a header. Example: header, A, B selects 1; a list of only headers falls back
                    // to 0.
                    for (itemType = 0; itemType < activity.filteredStreams.size(); itemType++) {
                        if (!LiveTvActivity.isHeaderItem((StreamItem) activity.filteredStreams.get(itemType))) {
                            i = itemType;
                            break;
                        }
                    }
                    itemType = i != -1 ? i : 0;
                    activity.channelAdapter.setSelectedPosition(itemType);
                    // Playback starts only when nothing is current, so loading a category while
                    // something plays moves the selection but keeps the stream.
                    if (activity.currentItem == null) {
                        activity.playStream((StreamItem) activity.filteredStreams.get(itemType));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * A result code of 0 carries a typeface; any other code is passed on as it is. Either way the
     * FontRequestCallback in primary is reached through the Handler in secondary, so it runs on
     * that handler's thread.
     */
    public final void onMessageAvailable(TypefaceResult result) {
        int status = result.result;
        if (status == 0) {
            ((Handler) this.secondary).post(new TypefaceCallbackTask((FontsContractCompat.FontRequestCallback) this.primary, result.typeface));
        } else {
            ((Handler) this.secondary).post(new TypefaceCallbackTask((FontsContractCompat.FontRequestCallback) this.primary, status));
        }
    }

    /**
     * Stores the shadow insets, then sets the real padding to shadow plus content padding on each
     * side. Example: a left shadow of 4 with a content padding of 12 gives a left padding of 16.
     */
    public final void setCardPadding(int left, int top, int right, int bottom) {
        ((CardView) this.secondary).mShadowBounds.set(left, top, right, bottom);
        Object card = this.secondary;
        CardView.setPaddingInternal((CardView) card, left + ((CardView) card).mContentPadding.left, top + ((CardView) card).mContentPadding.top, right + ((CardView) card).mContentPadding.right, bottom + ((CardView) card).mContentPadding.bottom);
    }

    /**
     * Three-colour gradient role: stops 0, 0.5 and 1 in secondary match the colours in primary
     * index for index.
     */
    public MultiHandler(int startColor, int centerColor, int endColor) {
        this.kind = 4;
        float[] positions = new float[]{0.0f, 0.5f, 1.0f};
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = positions;
    }

    /**
     * Kind 0 wraps the binder in a Messenger and keeps the bundle beside it.
     */
    public MultiHandler(IBinder iBinder, Bundle bundle) {
        this.kind = 0;
        this.primary = new Messenger(iBinder);
        this.secondary = bundle;
    }

    /**
     * Kind 1 pairs the EditText with an emoji helper for it, which wrapKeyListener,
     * applyTextAttributes and wrapInputConnection all use.
     */
    public MultiHandler(EditText editText) {
        this.kind = 1;
        this.primary = editText;
        this.secondary = new EmojiEditTextHelper(editText);
    }

    /**
     * A null textView throws NullPointerException through throw null; secondary stays null in this
     * role.
     */
    public MultiHandler(TextView textView) {
        this.kind = 2;
        if (textView != null) {
            this.primary = textView;
        } else {
            throw null;
        }
    }

    /**
     * Kind 3 sets only secondary and leaves primary null; setCardPadding reads the CardView from
     * secondary.
     */
    public MultiHandler(CardView cardView) {
        this.kind = 3;
        this.secondary = cardView;
    }

    /**
     * Generic constructors: the int sets kind, and the parameter order decides which object lands
     * in primary, so callers must pass the types that kind's methods cast to.
     */
    public MultiHandler(Object primaryItem, int id, Object secondaryItem) {
        this.kind = id;
        this.primary = primaryItem;
        this.secondary = secondaryItem;
    }

    public MultiHandler(Object secondaryItem, Object primaryItem, int id) {
        this.kind = id;
        this.secondary = secondaryItem;
        this.primary = primaryItem;
    }

    /**
     * The two lists are read in parallel: positions must be at least as long as colors, and a
     * null element fails on unboxing.
     */
    public MultiHandler(ArrayList colors, ArrayList positions) {
        this.kind = 4;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Kind 8 starts with an empty callback list and keeps the FragmentManager whose parent the
     * dispatch methods g to t consult.
     */
    public MultiHandler(FragmentManager manager) {
        this.kind = 8;
        this.primary = new CopyOnWriteArrayList();
        this.secondary = manager;
    }

    /**
     * Kind 9 holds lower and upper insets that toString prints; the getClass calls make a null
     * lower or upper fail with NullPointerException.
     */
    public MultiHandler(Insets lower, Insets upper) {
        this.kind = 9;
        lower.getClass();
        upper.getClass();
        if (0.0f <= 0.0f) {
            this.primary = lower;
            this.secondary = upper;
            return;
        }
        throw new IllegalArgumentException();
    }
}

/*
 * Serves two roles, chosen by kind: AppCompat tint lookups, and callbacks. Kind 0 holds drawable
 * id tables that getTintList checks to map a drawable resource to a ColorStateList. Static helpers
 * build button tint lists and rating bar layers and apply colour filters. Kind 1 holds a media
 * button receiver's state, and disconnectService messages the browser service, disconnects it and
 * finishes the pending broadcast. Kind 2 hands a fetched series response to SeriesDetailParseTask
 * on a new thread. Other kinds post multi-screen channel picker updates to the activity's UI
 * thread.
 */
package app.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.graphics.ColorUtils;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each kind gives the ids fields a different meaning: 0 holds drawable id tables for getTintList,
 * 1 a receiver's context, intent and pending result, 2 strings, a callback and a File for
 * SeriesDetailParseTask, 3 the multi-screen views and loaders.
 */
public final class DrawableTintHelper implements DataCallback {
    public final int kind;
    public final Object ids;
    public Object ids2;
    public final Object ids3;
    public final Object ids4;
    public final Object ids5;
    public Object ids6;
    /**
     * Set only by the multi-screen constructor, to the same activity as ids6.
     */
    public Object owner;

    /**
     * Kind 3: ids holds the chip adapter, ids2 the loader, ids3 the progress bar, ids4 the channel
     * list, ids5 the search filter and ids6 the activity. onSuccess and onError read them back in
     * that layout.
     */
    public DrawableTintHelper(MultiScreenActivity multiScreenActivity, CategoryChipAdapter categoryAdapter, ChannelPickerLoader channelPickerLoader, ProgressBar progressBar, ArrayList channels, ChannelSearchFilter channelSearchFilter) {
        this.kind = 3;
        this.ids6 = multiScreenActivity;
        this.owner = multiScreenActivity;
        this.ids = categoryAdapter;
        this.ids2 = channelPickerLoader;
        this.ids3 = progressBar;
        this.ids4 = channels;
        this.ids5 = channelSearchFilter;
    }

    /**
     * Kind 2: the fields are passed to SeriesDetailParseTask in this order after the response
     * text.
     */
    public DrawableTintHelper(String seriesId, DataCallback callback, String baseUrl, String username, String password, File cacheFile) {
        this.kind = 2;
        this.ids = seriesId;
        this.ids2 = callback;
        this.ids3 = baseUrl;
        this.ids4 = username;
        this.ids5 = password;
        this.ids6 = cacheFile;
    }

    /**
     * ids6 starts null here; disconnectService needs it to hold a MediaBrowserCompat before it runs.
     */
    public DrawableTintHelper(Context context, Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        // Kind 1: ids holds a MediaButtonConnectionCallback created with this helper.
        this.kind = 1;
        this.ids = new MediaButtonConnectionCallback(this);
        this.ids3 = context;
        this.ids4 = intent;
        this.ids5 = pendingResult;
    }

    /**
     * Kind 0: getTintList checks only ids2, ids5 and ids6. Each table groups drawables that share
     * one tint.
     */
    public DrawableTintHelper() {
        this.kind = 0;
        this.ids = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
        this.ids2 = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.ids3 = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        this.ids4 = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        this.ids5 = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        this.ids6 = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    /**
     * Linear scan that stops at the first match. An empty array gives false.
     */
    public static boolean containsResId(int[] resIds, int resId) {
        for (int id : resIds) {
            if (id == resId) {
                return true;
            }
        }
        return false;
    }

    /**
     * States are checked in order and the first match wins, so disabled beats pressed. Pressed and
     * focused both get the highlight composited over baseColor, and the default state gets plain
     * baseColor. With baseColor 0 the highlight is laid over transparent.
     */
    public static ColorStateList createColorStateList(Context context, int baseColor) {
        int highlight = ThemeColorUtils.themeColor(context, R.attr.colorControlHighlight);
        int disabled = ThemeColorUtils.disabledThemeColor(context, R.attr.colorButtonNormal);
        return new ColorStateList(new int[][]{ThemeColorUtils.DISABLED_STATE_SET, ThemeColorUtils.PRESSED_STATE_SET, ThemeColorUtils.FOCUSED_STATE_SET, ThemeColorUtils.EMPTY_STATE_SET}, new int[]{disabled, ColorUtils.compositeColors(highlight, baseColor), ColorUtils.compositeColors(highlight, baseColor), baseColor});
    }

    /**
     * Builds three layers: background is the full star, secondary progress the half star, and
     * progress a copy of the star. A star whose intrinsic size is not exactly the requested pixel
     * size, such as 48 against a 16 pixel dimension, is drawn onto a new 16×16 ARGB_8888 bitmap.
     */
    public static LayerDrawable createRatingDrawable(ResourceManagerInternal drawableResources, Context context, int dimenRes) {
        Bitmap starBitmap;
        BitmapDrawable tiledStar;
        BitmapDrawable fullStar;
        BitmapDrawable halfStarBitmap;
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        Drawable star = drawableResources.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStar = drawableResources.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        if ((star instanceof BitmapDrawable) && star.getIntrinsicWidth() == size && star.getIntrinsicHeight() == size) {
            fullStar = (BitmapDrawable) star;
            // Reuses the star's bitmap for the tiled copy but gives it its own BitmapDrawable so
            // its tile mode is separate.
            tiledStar = new BitmapDrawable(fullStar.getBitmap());
        } else {
            starBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(starBitmap);
            star.setBounds(0, 0, size, size);
            star.draw(canvas);
            tiledStar = new BitmapDrawable(starBitmap);
            fullStar = new BitmapDrawable(starBitmap);
        }
        // Repeating horizontally lets the progress layer show the star repeated across the bar's
        // width.
        tiledStar.setTileModeX(Shader.TileMode.REPEAT);
        // Both branches build the same three layers and differ only in where the half star bitmap
        // comes from.
        if (!(halfStar instanceof BitmapDrawable) || halfStar.getIntrinsicWidth() != size || halfStar.getIntrinsicHeight() != size) {
            Bitmap halfBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas halfCanvas = new Canvas(halfBitmap);
            halfStar.setBounds(0, 0, size, size);
            halfStar.draw(halfCanvas);
            halfStarBitmap = new BitmapDrawable(halfBitmap);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fullStar, halfStarBitmap, tiledStar});
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.secondaryProgress);
            layerDrawable.setId(2, android.R.id.progress);
            return layerDrawable;
        }
        halfStarBitmap = (BitmapDrawable) halfStar;
        LayerDrawable layers = new LayerDrawable(new Drawable[]{fullStar, halfStarBitmap, tiledStar});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    /**
     * mutate() keeps the filter from reaching other drawables that share the same constant state.
     * A null mode falls back to TintManager.DEFAULT_TINT_MODE.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        Drawable mutated = drawable.mutate();
        if (mode == null) {
            mode = TintManager.DEFAULT_TINT_MODE;
        }
        PorterDuffColorFilter filter;
        // The filter cache lookup runs under the TintManager class lock.
        synchronized (TintManager.class) {
            filter = ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
        }
        mutated.setColorFilter(filter);
    }

    /**
     * Sends a message with what 7, arg1 1 and the callbacks messenger as replyTo, but only when
     * both the service wrapper and the messenger exist.
     */
    public final void disconnectService() {
        MediaBrowserCompat.MediaBrowserImplApi21 multiHandler = ((MediaBrowserCompat) this.ids6).impl;
        MultiHandler serviceWrapper = multiHandler.serviceWrapper;
        if (serviceWrapper != null) {
            Messenger messenger = multiHandler.callbacksMessenger;
            if (messenger != null) {
                try {
                    Message message = Message.obtain();
                    message.what = 7;
                    message.arg1 = 1;
                    message.setData(null);
                    message.replyTo = messenger;
                    ((Messenger) serviceWrapper.primary).send(message);
                } catch (RemoteException unused) {
                }
            }
        }
        // Runs whether or not the message was sent, and only then is the pending broadcast
        // finished.
        multiHandler.browser.disconnect();
        ((BroadcastReceiver.PendingResult) this.ids5).finish();
    }

    /**
     * Checks the specific drawables first, then the id tables, and returns null when nothing
     * matches.
     */
    public final ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        // The thumb needs three states: disabled, checked and default. A stateful theme list
        // supplies the disabled and default colours. Otherwise they come from the
        // colorSwitchThumbNormal attribute, with the disabled one from disabledThemeColor.
        if (resId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeColorUtils.themeColorList(context, R.attr.colorSwitchThumbNormal);
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ThemeColorUtils.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeColorUtils.CHECKED_STATE_SET;
                colors[1] = ThemeColorUtils.themeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColorUtils.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeColorUtils.DISABLED_STATE_SET;
                colors[0] = ThemeColorUtils.disabledThemeColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColorUtils.CHECKED_STATE_SET;
                colors[1] = ThemeColorUtils.themeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColorUtils.EMPTY_STATE_SET;
                colors[2] = ThemeColorUtils.themeColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(context, ThemeColorUtils.themeColor(context, R.attr.colorButtonNormal));
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createColorStateList(context, 0);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createColorStateList(context, ThemeColorUtils.themeColor(context, R.attr.colorAccent));
        }
        // The condition is inverted: both spinner drawables skip this block and get
        // abc_tint_spinner at the end.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (containsResId((int[]) this.ids2, resId)) {
                return ThemeColorUtils.themeColorList(context, R.attr.colorControlNormal);
            }
            if (containsResId((int[]) this.ids5, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
            }
            if (containsResId((int[]) this.ids6, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
    }

    @Override
    public final void onError(String message) {
        Activity activity;
        Runnable runnable;
        switch (this.kind) {
            case 2:
                // In turbo mode the error message is dropped, and a CallbackPost built from the
                // series id and callback is posted to the main handler.
                if (NetworkUtils.turboEnabled) {
                    PlaylistApi.mainHandler.post(new CallbackPost((String) this.ids, (DataCallback) this.ids2, 0));
                    return;
                }
                // With no callback the error is silently discarded.
                DataCallback callback = (DataCallback) this.ids2;
                if (callback != null) {
                    callback.onError(message);
                    return;
                }
                return;
            default:
                // Hides the progress bar, removes the last list entry only while more than one
                // remains, then runs next, all on the UI thread. For example, a list of 3 becomes
                // 2, and a list of 1 stays as it is.
                final ProgressBar progressBar = (ProgressBar) this.ids3;
                final List list = (List) this.ids4;
                final Runnable next = (Runnable) this.ids5;
                activity = (MultiScreenActivity) this.ids6;
                runnable = new Runnable() {
                    @Override
                    public final void run() {
                        progressBar.setVisibility(View.GONE);
                        if (list.size() > 1) {
                            list.remove(list.size() - 1);
                        }
                        next.run();
                    }
                };
                activity.runOnUiThread(runnable);
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        Activity activity;
        Runnable runnable;
        switch (this.kind) {
            case 2:
                // result must be a String; each success starts its own new thread.
                new Thread(new SeriesDetailParseTask((String) result, (String) this.ids, (DataCallback) this.ids2, (String) this.ids3, (String) this.ids4, (String) this.ids5, (File) this.ids6)).start();
                return;
            default:
                // result must be a List. The adapter is refreshed before the listener receives the
                // categories, all on the UI thread.
                final List list = (List) result;
                final CategoryChipAdapter categoryAdapter = (CategoryChipAdapter) this.ids;
                final ChannelPickerLoader categoryLoadListener = (ChannelPickerLoader) this.ids2;
                final ProgressBar progressBar = (ProgressBar) this.ids3;
                final ArrayList channels = (ArrayList) this.ids4;
                final ChannelSearchFilter channelSearchFilter = (ChannelSearchFilter) this.ids5;
                activity = (MultiScreenActivity) this.ids6;
                runnable = new Runnable() {
                    @Override
                    public final void run() {
                        categoryAdapter.refresh();
                        categoryAdapter.notifyDataSetChanged();
                        categoryLoadListener.onCategoriesLoaded(list, progressBar, channels, channelSearchFilter);
                    }
                };
                activity.runOnUiThread(runnable);
                return;
        }
    }
}

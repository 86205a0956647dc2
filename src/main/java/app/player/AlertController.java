/*
 * Holds the state of an alert dialog: button texts, icons and click messages, title, message, list
 * and custom views, and layout ids taken from the theme. The constructor reads layout resources
 * and flags from the alertDialogStyle attributes and turns off the window's own title, so the
 * dialog's layout has to supply one. setButton stores a button's text and a handler message built
 * from its listener. The static helpers serve layout setup: finding a text editor in a view tree,
 * showing scroll arrows, and choosing between a custom panel and a default one.
 */
package app.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import com.selvara.player2030.R;

public final class AlertController {
    public final ButtonClickListener buttonClickListener = new ButtonClickListener(0, this);
    public final int buttonLayoutId;
    public Button buttonPositive;
    public CharSequence buttonPositiveText;
    public Message buttonPositiveMessage;
    public Drawable buttonPositiveIcon;
    public Button buttonNegative;
    public CharSequence buttonNegativeText;
    public Message buttonNegativeMessage;
    public Drawable buttonNegativeIcon;
    public Button buttonNeutral;
    public CharSequence buttonNeutralText;
    public Message buttonNeutralMessage;
    public Drawable buttonNeutralIcon;
    public final boolean centerButtons;
    public final Context context;
    public View customPanel;
    public int customPanelLayoutId;
    public View customTitleView;
    public final AppCompatDialog dialog;
    public boolean hasSetup = false;
    public ListAdapter adapter;
    public final ButtonHandler handler;
    public Drawable icon;
    public ImageView iconView;
    public ListView listView;
    public int selectedIndex = -1;
    public final int buttonPanelSpacing;
    public final int listLayoutId;
    public TextView messageView;
    public NestedScrollView scrollView;
    public int selectMode = 0;
    public CharSequence title;
    public TextView titleView;
    public final int titleLayoutId;
    public final Window window;
    public final int itemLayoutId;

    public AlertController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        // Button clicks are delivered as messages through this handler, which is bound to this
        // dialog.
        this.handler = new ButtonHandler(dialog);
        int[] attrs = StyleAttrs.alertDialogAttrs;
        // The numeric indexes below are positions in StyleAttrs.alertDialogAttrs, so reordering
        // that array changes which attribute each field gets.
        TypedArray attributes = context.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, 0);
        this.titleLayoutId = attributes.getResourceId(0, 0);
        attributes.getResourceId(2, 0);
        this.buttonLayoutId = attributes.getResourceId(4, 0);
        attributes.getResourceId(5, 0);
        this.listLayoutId = attributes.getResourceId(7, 0);
        this.itemLayoutId = attributes.getResourceId(3, 0);
        // Buttons are centred unless the theme sets this to false.
        this.centerButtons = attributes.getBoolean(6, true);
        this.buttonPanelSpacing = attributes.getDimensionPixelSize(1, 0);
        // recycle must follow the last read; the TypedArray cannot be used afterwards.
        attributes.recycle();
        // The window's title bar is removed because the dialog draws its own title panel; window
        // features have to be requested before content is set.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Depth-first: the view itself first, then each child from last to first, stopping at the
     * first text editor found; a leaf that is not one gives false.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    public static void updateScrollArrows(View scrollableView, View top, View bottom) {
        // Each arrow is visible only while the view can still scroll that way, -1 testing upward
        // and 1 downward; a null arrow is left untouched.
        int visibility = View.INVISIBLE;
        if (top != null) {
            top.setVisibility(scrollableView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            if (scrollableView.canScrollVertically(1)) {
                visibility = View.VISIBLE;
            }
            bottom.setVisibility(visibility);
        }
    }

    /**
     * Without a custom panel the default is used, inflated first if still a stub. With one, the
     * default is detached from its parent so both are not shown, and the custom one is inflated if
     * needed. Whichever view is returned must be a ViewGroup or the cast throws.
     */
    public static ViewGroup resolveContainer(View customPanel, View defaultPanel) {
        if (customPanel == null) {
            if (defaultPanel instanceof ViewStub) {
                defaultPanel = ((ViewStub) defaultPanel).inflate();
            }
            return (ViewGroup) defaultPanel;
        }
        if (defaultPanel != null) {
            ViewParent parent = defaultPanel.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultPanel);
            }
        }
        if (customPanel instanceof ViewStub) {
            customPanel = ((ViewStub) customPanel).inflate();
        }
        return (ViewGroup) customPanel;
    }

    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // The button id becomes the message's what and the listener its obj, so the handler can
        // route the click later; a null listener stores a null message.
        Message message = listener != null ? this.handler.obtainMessage(whichButton, listener) : null;
        // Setting text clears any icon set earlier for the same button. Any id other than the
        // three standard buttons throws IllegalArgumentException.
        if (whichButton == DialogInterface.BUTTON_NEUTRAL) {
            this.buttonNeutralText = text;
            this.buttonNeutralMessage = message;
            this.buttonNeutralIcon = null;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            this.buttonNegativeText = text;
            this.buttonNegativeMessage = message;
            this.buttonNegativeIcon = null;
        } else if (whichButton != DialogInterface.BUTTON_POSITIVE) {
            throw new IllegalArgumentException("Button does not exist");
        } else {
            this.buttonPositiveText = text;
            this.buttonPositiveMessage = message;
            this.buttonPositiveIcon = null;
        }
    }
}

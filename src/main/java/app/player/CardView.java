package app.player;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * A card whose padding is its content padding plus the room its shadow takes (androidx's
 * CardView keeps both package-private and turns setPadding off): mContentPadding is the content
 * padding, mShadowBounds the shadow's room, and setPaddingInternal sets the padding the card lays
 * its child out in.
 */
public class CardView extends FrameLayout {
    public final Rect mContentPadding = new Rect();
    public final Rect mShadowBounds = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void setPaddingInternal(CardView card, int left, int top, int right, int bottom) {
        card.setPadding(left, top, right, bottom);
    }
}

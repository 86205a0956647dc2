package app.player;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * A card whose padding is its content padding plus the room its shadow takes (androidx's
 * CardView keeps both package-private and turns setPadding off): g is the content padding, h
 * the shadow's room, and a sets the padding the card lays its child out in.
 */
public class CardView extends FrameLayout {
    public final Rect g = new Rect();
    public final Rect h = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void a(CardView card, int left, int top, int right, int bottom) {
        card.setPadding(left, top, right, bottom);
    }
}

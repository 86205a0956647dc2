package app.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The end part of a text field (material's EndCompoundLayout, package-private there): the end
 * icon button that an EndIconDelegate drives, and the suffix text beside it.
 */
public class EndCompoundLayout extends LinearLayout {
    public final ImageButton endIconView;
    public CharSequence suffixText;

    public EndCompoundLayout(Context context) {
        super(context);
        this.endIconView = new ImageButton(context);
        addView(this.endIconView);
    }

    public boolean isEndIconVisible() {
        return this.endIconView.getVisibility() == View.VISIBLE;
    }

    public void setEndIconVisible(boolean visible) {
        this.endIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package app.player;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.google.android.material.internal.CollapsingTextHelper;

/**
 * A text field frame that draws its hint through a CollapsingTextHelper (material's
 * TextInputLayout keeps that helper, collapsingTextHelper, package-private); the hint's expansion
 * fraction is animated on it.
 */
public class TextInputLayout extends FrameLayout {
    public final CollapsingTextHelper collapsingTextHelper;

    public TextInputLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        this.collapsingTextHelper = new CollapsingTextHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.collapsingTextHelper.draw(canvas);
    }
}

/*
 * Rating bar built with the theme's rating bar style; a progress bar helper loads the style
 * attributes and may supply a tile bitmap, and when it does the measured width is widened to one
 * tile per star.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;

import com.selvara.player2030.R;

public final class AppCompatRatingBar extends RatingBar {
    public final AppCompatProgressBarHelper progressBarHelper;

    public AppCompatRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.progressBarHelper = new AppCompatProgressBarHelper(this);
        this.progressBarHelper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override // android.view.View
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = this.progressBarHelper.tileBitmap;
        if (bitmap != null) {
            // Example: a 24 px tile and 5 stars ask for 120 px, resolved against the width spec;
            // the measured height is kept.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}

/*
 * Radio button that can tint its button from theme colors. setUseMaterialThemeColors builds the
 * tint list lazily from three theme attributes and applies it, or clears the tint when passed
 * false. onAttachedToWindow applies it again when the flag is on but no tint is set.
 */
package app.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.selvara.player2030.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Row order matches the colors array built below: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked. A negative attribute means that state must be
     * absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES =
            new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    public ColorStateList materialThemeColorsTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and then cached, so the theme colors are resolved once per button.
        if (this.materialThemeColorsTintList == null) {
            int[] colors = new int[4];

            int activatedColor =
                    CertificateCleaner.resolveThemeColor(R.attr.colorControlActivated, this);

            int onSurfaceColor =
                    CertificateCleaner.resolveThemeColor(R.attr.colorOnSurface, this);

            int surfaceColor =
                    CertificateCleaner.resolveThemeColor(R.attr.colorSurface, this);

            // Each entry passes a factor of 1, 0.54, 0.38 or 0.38 with the surface color to
            // CertificateCleaner.blendColors. Only the enabled and checked state uses the
            // activated color; the other three use the on-surface color.
            colors[0] = CertificateCleaner.blendColors(1f, surfaceColor, activatedColor);

            colors[1] = CertificateCleaner.blendColors(0.54f, surfaceColor, onSurfaceColor);

            colors[2] = CertificateCleaner.blendColors(0.38f, surfaceColor, onSurfaceColor);

            colors[3] = CertificateCleaner.blendColors(0.38f, surfaceColor, onSurfaceColor);

            this.materialThemeColorsTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }
        return this.materialThemeColorsTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the theme tint only when no tint list is present, so a tint set elsewhere is not
        // replaced.
        if (this.useMaterialThemeColors
                && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}

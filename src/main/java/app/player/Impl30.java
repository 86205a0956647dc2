/*
 * Answers insets queries straight from the platform. getInsets turns the compat type bits into a
 * WindowInsets.Type mask and asks the wrapped WindowInsets for those types. CONSUMED is one shared
 * compat wrapper around the platform's consumed insets.
 */
package app.player;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * The insets implementation WindowInsetsCompat picks from API 30: insets by type come from the
 * platform.
 */
public class Impl30 extends Impl29 {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public Impl30(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }

    @Override
    public final Insets getInsets(int typeMask) {
        int platformTypes = 0;
        // The loop tests each single bit from 1 through 256, nine in all. Bit 256 has no case and
        // is skipped, and the loop never reaches higher bits. For example, mask 9 (bits 1 and 8)
        // becomes statusBars() | ime().
        for (int type = 1; type <= 256; type <<= 1) {
            if ((typeMask & type) != 0) {
                switch (type) {
                    case 1:
                        platformTypes |= WindowInsets.Type.statusBars();
                        break;
                    case 2:
                        platformTypes |= WindowInsets.Type.navigationBars();
                        break;
                    case 4:
                        platformTypes |= WindowInsets.Type.captionBar();
                        break;
                    case 8:
                        platformTypes |= WindowInsets.Type.ime();
                        break;
                    case 16:
                        platformTypes |= WindowInsets.Type.systemGestures();
                        break;
                    case 32:
                        platformTypes |= WindowInsets.Type.mandatorySystemGestures();
                        break;
                    case 64:
                        platformTypes |= WindowInsets.Type.tappableElement();
                        break;
                    case 128:
                        platformTypes |= WindowInsets.Type.displayCutout();
                        break;
                    default:
                        break;
                }
            }
        }
        // If no known bit is set, the platform is asked for type mask 0. toCompatInsets converts
        // the platform Insets it returns into androidx Insets.
        return Insets.toCompatInsets(this.insets.getInsets(platformTypes));
    }
}

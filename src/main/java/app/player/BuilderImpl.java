/*
 * Stores insets per type and reports them to subclass setters: setInsets writes one value into the
 * slot of each single-bit type in a mask, and applyInsetTypes reads those slots back, merging
 * types 1 and 2 and passing types 16, 32 and 64 on only when set.
 */
package app.player;

import androidx.core.graphics.Insets;

/**
 * Keeps Insets per single-bit type, and applyInsetTypes reports them to the subclass hooks.
 */
public abstract class BuilderImpl {
    public final WindowInsetsCompat insets;
    /**
     * Nine slots, one for each bit from 1 to 256; null until the first setInsets call.
     */
    public Insets[] insetsTypeMask;

    public abstract WindowInsetsCompat build();

    public abstract void setStableInsets(Insets insets);

    public abstract void setSystemWindowInsets(Insets insets);

    public BuilderImpl() {
        // The fresh WindowInsetsCompat is where unset types 1 and 2 are read from.
        this(new WindowInsetsCompat());
    }

    public BuilderImpl(WindowInsetsCompat windowInsetsCompat) {
        this.insets = windowInsetsCompat;
    }

    public final void applyInsetTypes() {
        Insets[] insetsArr = this.insetsTypeMask;
        // Nothing is reported until setInsets has run once.
        if (insetsArr == null) {
            return;
        }
        // Types 1 and 2 fall back to the builder's insets when unset and are reported together
        // as their union.
        Insets insets = insetsArr[AppConfig.slotIndex(1)];
        Insets insets2 = this.insetsTypeMask[AppConfig.slotIndex(2)];
        WindowInsetsCompat windowInsetsCompat = this.insets;
        if (insets2 == null) {
            insets2 = windowInsetsCompat.impl.getInsets(2);
        }
        if (insets == null) {
            insets = windowInsetsCompat.impl.getInsets(1);
        }
        // Insets.max keeps the larger value per edge, so left insets of 0 and 24 report 24.
        setSystemWindowInsets(Insets.max(insets, insets2));
        Insets insets3 = this.insetsTypeMask[AppConfig.slotIndex(16)];
        if (insets3 != null) {
            setSystemGestureInsets(insets3);
        }
        Insets insets4 = this.insetsTypeMask[AppConfig.slotIndex(32)];
        if (insets4 != null) {
            setMandatorySystemGestureInsets(insets4);
        }
        Insets insets5 = this.insetsTypeMask[AppConfig.slotIndex(64)];
        if (insets5 != null) {
            setTappableElementInsets(insets5);
        }
    }

    /**
     * These hooks do nothing here, so the value is dropped unless a subclass overrides them.
     */
    public void setMandatorySystemGestureInsets(Insets insets) {
    }

    public void setSystemGestureInsets(Insets insets) {
    }

    public void setTappableElementInsets(Insets insets) {
    }

    public void setInsets(int typeMask, Insets insets) {
        if (this.insetsTypeMask == null) {
            this.insetsTypeMask = new Insets[9];
        }
        // A mask of 3 stores the same Insets for types 1 and 2; later calls overwrite those slots.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if ((i2 & typeMask) != 0) {
                this.insetsTypeMask[AppConfig.slotIndex(i2)] = insets;
            }
        }
    }
}

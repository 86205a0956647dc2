package app.player;

import androidx.core.graphics.Insets;

/**
 * Keeps Insets per single-bit type, and applyDefaults reports them to the subclass hooks.
 */
public abstract class StreamSlotHolder {
    public final WindowInsetsCompat defaultFactory;
    public Insets[] slots;

    public abstract WindowInsetsCompat createDefaults();

    public abstract void onRemainingSlot(Insets insets);

    public abstract void onPrimarySlot(Insets insets);

    public StreamSlotHolder() {
        this(new WindowInsetsCompat());
    }

    public StreamSlotHolder(WindowInsetsCompat windowInsetsCompat) {
        this.defaultFactory = windowInsetsCompat;
    }

    public final void applyDefaults() {
        Insets[] insetsArr = this.slots;
        // Nothing is reported until setSlots has run once.
        if (insetsArr == null) {
            return;
        }
        // Types 1 and 2 fall back to defaultFactory's insets when unset and are reported together
        // as their union.
        Insets insets = insetsArr[AppConfig.slotIndex(1)];
        Insets insets2 = this.slots[AppConfig.slotIndex(2)];
        WindowInsetsCompat windowInsetsCompat = this.defaultFactory;
        if (insets2 == null) {
            insets2 = windowInsetsCompat.impl.getInsets(2);
        }
        if (insets == null) {
            insets = windowInsetsCompat.impl.getInsets(1);
        }
        onPrimarySlot(Insets.max(insets, insets2));
        // Types 16, 32 and 64 are reported only when set.
        Insets insets3 = this.slots[AppConfig.slotIndex(16)];
        if (insets3 != null) {
            onLeadingSlot(insets3);
        }
        Insets insets4 = this.slots[AppConfig.slotIndex(32)];
        if (insets4 != null) {
            onTrailingSlot(insets4);
        }
        Insets insets5 = this.slots[AppConfig.slotIndex(64)];
        if (insets5 != null) {
            onExtendedSlot(insets5);
        }
    }

    public void onTrailingSlot(Insets insets) {
    }

    public void onLeadingSlot(Insets insets) {
    }

    public void onExtendedSlot(Insets insets) {
    }

    /**
     * Stores the same Insets under every bit set in the mask; for example, mask 3 fills the slots
     * for 1 and 2. Bits above 256 are ignored.
     */
    public void setSlots(int i, Insets insets) {
        if (this.slots == null) {
            // Nine entries, matching the bits 1 to 256 the loop visits.
            this.slots = new Insets[9];
        }
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if ((i2 & i) != 0) {
                this.slots[AppConfig.slotIndex(i2)] = insets;
            }
        }
    }
}

package app.player;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A chip whose checked-state listener is kept in onCheckedChangeListener (material's Chip keeps
 * that field private); each checked-state change reaches it through a ChipCheckListener.
 */
public class Chip extends com.google.android.material.chip.Chip {
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public Chip(Context context) {
        super(context);
        super.setOnCheckedChangeListener(new ChipCheckListener(this));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}

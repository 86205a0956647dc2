package app.player;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.selvara.player2030.R;

/**
 * A row of the option picker: marks the row chosen (radio and selected state), then closes the
 * picker and hands the choice on. The picker closes first, so its dismiss listener brings the
 * parent dialog back before the callback acts on it.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int[] selectedHolder;
    public final int index;
    public final String[] options;
    public final View[] optionViews;
    public final ImageView[] radioIcons;
    public final OptionSelectedCallback callback;
    public final Dialog dialog;

    public OptionClickListener(int[] selectedHolder, int index, String[] options, View[] optionViews, ImageView[] radioIcons, OptionSelectedCallback callback, Dialog dialog) {
        this.selectedHolder = selectedHolder;
        this.index = index;
        this.options = options;
        this.optionViews = optionViews;
        this.radioIcons = radioIcons;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.selectedHolder[0] = this.index;
        for (int i = 0; i < this.optionViews.length; i++) {
            boolean selected = i == this.index;
            if (this.optionViews[i] != null) {
                this.optionViews[i].setSelected(selected);
            }
            if (this.radioIcons[i] != null) {
                this.radioIcons[i].setImageResource(selected ? R.drawable.ic_radio_selected : R.drawable.ic_radio_unselected);
            }
        }
        this.dialog.dismiss();
        if (this.index < this.options.length && this.callback != null) {
            this.callback.onOptionSelected(this.index);
        }
    }
}

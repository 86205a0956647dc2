package app.player;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The dropdown of a spinner: the spinner's items in a list popup below it.
 */
public final class DropdownPopup extends ListPopupWindow {
    public final AppCompatSpinner spinner;

    public DropdownPopup(AppCompatSpinner spinner) {
        super(spinner.getContext());
        this.spinner = spinner;
        this.anchor = spinner;
    }
}

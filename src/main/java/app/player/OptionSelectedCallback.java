package app.player;

/**
 * The choice made in HomeActivity.showOptionPicker: the index into the options it was shown.
 */
public interface OptionSelectedCallback {
    void onOptionSelected(int index);
}

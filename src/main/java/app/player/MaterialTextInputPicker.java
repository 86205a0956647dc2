/*
 * A date picker fragment that reads its theme, date selector and calendar constraints from saved
 * state, or from the fragment arguments on first creation. It writes them back under the same keys
 * when state is saved.
 */
package app.player;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

public final class MaterialTextInputPicker<S> extends PickerFragment {
    public CalendarConstraints calendarConstraints;
    public int themeResId;

    @Override // app.player.PickerFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On first creation there is no saved state, so the arguments supply the values. Arguments
        // must be set, or the reads below fail on null.
        if (bundle == null) {
            bundle = getArguments();
        }
        // A missing key yields 0 from getInt.
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        // The selector is handed to HostHeaders.verify and is not stored.
        HostHeaders.verify(bundle.getParcelable("DATE_SELECTOR_KEY"));
        // The constraints stay null when the key is absent.
        this.calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override // app.player.PickerFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        layoutInflater.cloneInContext(new ContextThemeWrapper(requireContext(), this.themeResId));
        throw null;
    }

    @Override // app.player.PickerFragment
    public final void onSaveInstanceState(Bundle bundle) {
        // These are the keys onCreate reads, so a recreated fragment gets back its theme and
        // constraints.
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }
}

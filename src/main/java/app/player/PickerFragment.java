package app.player;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class PickerFragment extends Fragment {
    /**
     * An insertion-ordered set: listeners keep their add order, and adding one twice keeps a
     * single entry.
     */
    public final LinkedHashSet onSelectionChangedListeners = new LinkedHashSet();
}

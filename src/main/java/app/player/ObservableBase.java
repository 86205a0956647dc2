package app.player;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ObservableBase extends Fragment {
    /**
     * An insertion-ordered set: observers keep their add order, and adding one twice keeps a
     * single entry.
     */
    public final LinkedHashSet observers = new LinkedHashSet();
}

/*
 * Passes the search box text to one of two MoviesActivity filters, picked once by mode when the
 * watcher is built.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvara.player2030.ui.MoviesActivity;

/**
 * Filters the movie screen while typing: mode 0 the genre list, any other mode the movie grid.
 */
public final class MovieSearchWatcher implements TextWatcher {
    public final int mode;
    public final MoviesActivity activity;

    public MovieSearchWatcher(MoviesActivity moviesActivity, int mode) {
        this.mode = mode;
        this.activity = moviesActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every edit with the whole current text, not just the changed range;
        // the other two callbacks stay empty.
        switch (this.mode) {
            case 0:
                this.activity.filterGenres(s.toString());
                return;
            default:
                this.activity.filterMovies(s.toString());
                return;
        }
    }
}

package app.player;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Gives access to the content URI, its description and a link URI.
 */
public interface InputContentInfoCompatImpl {
    Uri getContentUri();

    /** Returns the meta data of the content, such as its MIME type. */
    ClipDescription getDescription();

    Uri getLinkUri();

    Object getInputContentInfo();

    void releasePermission();

}

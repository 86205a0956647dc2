package app.player;

import android.os.Bundle;

/**
 * Where a media browser request sends its outcome: a result code and an optional bundle.
 */
public interface ResultSink {
    void send(int resultCode, Bundle resultData);
}

package app.player;

import android.util.Log;

/**
 * The callback of fire-and-forget requests (the playback ping): the answer is only logged.
 */
public class TelemetryCallback implements DataCallback {
    @Override // app.player.DataCallback
    public void onSuccess(Object result) {
        Log.d("Telemetry", "ping sent");
    }

    @Override // app.player.DataCallback
    public void onError(String message) {
        Log.d("Telemetry", "ping failed: " + message);
    }
}

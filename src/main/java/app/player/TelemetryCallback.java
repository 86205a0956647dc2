package app.player;

import android.util.Log;

/**
 * The callback of fire-and-forget requests (the playback ping): the answer is only logged.
 */
public class TelemetryCallback implements ResultCallback3 {
    @Override // app.player.ResultCallback3
    public void onSuccess(Object result) {
        Log.d("Telemetry", "ping sent");
    }

    @Override // app.player.ResultCallback3
    public void onError(String message) {
        Log.d("Telemetry", "ping failed: " + message);
    }
}

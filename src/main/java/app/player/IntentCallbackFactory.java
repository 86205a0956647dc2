package app.player;

import android.content.Intent;

public final class IntentCallbackFactory extends jz {
    @Override
    public final Object D0(Intent intent, int i) {
        return new m3(intent, i);
    }
}

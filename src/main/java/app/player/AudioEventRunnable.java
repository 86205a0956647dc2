package app.player;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Audio renderer event dispatcher helper.
 */
public final class AudioEventRunnable implements Runnable {
    public final int eventType;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig trackConfig;

    /**
     * The event type comes last here but is stored first. Callers pass 0 or another value.
     */
    public AudioEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, AudioSink.AudioTrackConfig audioTrackConfig, int eventType) {
        this.eventType = eventType;
        this.dispatcher = eventDispatcher;
        this.trackConfig = audioTrackConfig;
    }

    @Override
    public final void run() {
        AudioSink.AudioTrackConfig audioTrackConfig = this.trackConfig;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        // Type 0 reports an initialized track. Every other value reports a released one, so an unexpected type is not rejected.
        switch (this.eventType) {
            case 0:
                eventDispatcher.audioTrackInitialized(audioTrackConfig);
                return;
            default:
                eventDispatcher.audioTrackReleased(audioTrackConfig);
                return;
        }
    }
}

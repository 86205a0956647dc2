/*
 * Each static method takes an AudioSink.Listener plus that event's arguments and has an empty
 * body, so calling one has no effect; none reads or stores what it is given.
 */
package app.player;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkListenerStubs {
    public static void onAudioSinkReady(AudioSink.Listener listener) {
    }

    public static void onAudioSinkError(AudioSink.Listener listener, Exception exc) {
    }

    public static void onAudioTrackCreated(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void onAudioTrackReleased(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void onAudioSinkReset(AudioSink.Listener listener) {
    }

    public static void onSkipSilenceEnabledChanged(AudioSink.Listener listener) {
    }

    /**
     * j is accepted and ignored, like every argument in this class.
     */
    public static void onAudioUnderrun(AudioSink.Listener listener, long j) {
    }
}

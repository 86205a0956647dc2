/*
 * Gathers static entry points for audio renderer events: enable and disable with decoder counters,
 * sink and track setup, decoder start and release, input format changes, sink and codec errors,
 * underruns, position advance and silence skipping. Every body is empty, so a call returns at once
 * without touching the listener or any argument. The class is abstract and has only static
 * members, so callers use it through static calls and never need an instance.
 */
package app.player;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * No-op handlers for audio renderer events.
 */
public abstract class AudioRendererEventDispatcher {

    /**
     * The listener is never dereferenced, so passing null here or to any sibling method throws
     * nothing.
     */
    public static void notifyAudioEnabled(final AudioRendererEventListener eventListener,
                                          final DecoderCounters decoderCounters) {
    }

    public static void notifyAudioDisabled(final AudioRendererEventListener eventListener,
                                           final DecoderCounters decoderCounters) {
    }

    public static void notifyAudioSinkInitialized(final AudioRendererEventListener eventListener,
                                                  final AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void notifyAudioTrackInitialized(final AudioRendererEventListener eventListener,
                                                   final AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void notifyAudioDecoderInitialized(final AudioRendererEventListener eventListener,
                                                     final String decoderName,
                                                     final long initializedTimestampMs,
                                                     final long initializationDurationMs) {
    }

    public static void notifyAudioInputFormatChanged(final AudioRendererEventListener eventListener,
                                                     final Format format) {
    }

    /**
     * Takes the format together with a DecoderReuseEvaluation, and reads neither.
     */
    public static void notifyAudioInputFormatChangedWithReuse(
            final AudioRendererEventListener eventListener,
            final Format format,
            final DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    /**
     * The exception is neither rethrown nor logged, so a sink error passed here leaves no trace.
     */
    public static void notifyAudioSinkError(final AudioRendererEventListener eventListener,
                                            final Exception audioSinkError) {
    }

    public static void notifyAudioTrackUnderrun(
            final AudioRendererEventListener eventListener,
            final int bufferSize,
            final long bufferSizeMs,
            final long elapsedSinceLastFeedMs) {
    }

    public static void notifyAudioDecoderReleased(final AudioRendererEventListener eventListener,
                                                  final String decoderName) {
    }

    /**
     * As with the sink error, the decoder exception is dropped.
     */
    public static void notifyAudioCodecError(final AudioRendererEventListener eventListener,
                                             final Exception decoderError) {
    }

    public static void notifyAudioPositionAdvancing(final AudioRendererEventListener eventListener,
                                                    final long playoutStartSystemTimeMs) {
    }

    public static void notifyAudioSkipSilenceEnabled(final AudioRendererEventListener eventListener,
                                                     final boolean skipSilenceEnabled) {
    }
}

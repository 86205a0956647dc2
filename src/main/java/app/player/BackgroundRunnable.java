/*
 * Runs one of two background jobs chosen by mode: mode 0 synthesizes and plays a short tone, and
 * any other mode accepts connections on the StreamRelay socket and hands each to a
 * DeferredRunnable on the relay executor.
 */
package app.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.net.Socket;

public final class BackgroundRunnable implements Runnable {
    public final int mode;

    public BackgroundRunnable(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Synthesizes a short tone with a fast attack and exponential decay, then plays it.
                try {
                    // 48510 samples at 44100 Hz last 1.1 s.
                    short[] samples = new short[48510];
                    for (int i = 0; i < 48510; i++) {
                        double time = (double) i / 44100;
                        // Linear ramp over the first 40 ms, then decay by e^(-2.8 t): at t = 0.02
                        // the gain is 0.5, at t = 1.04 it is about 0.061.
                        double envelope = time < 0.04 ? time / 0.04 : Math.exp((time - 0.04) * -2.8);
                        // Partial weights 0.4, 0.3, 0.2 and 0.1 sum to 1, so the scaled sample
                        // stays within ±28000 and fits a short.
                        double first = Math.sin(821.9034700321616 * time) * 0.4;
                        double second = Math.sin(1643.8697719173952 * time) * 0.3 + first;
                        double third = Math.sin(2463.0086404143976 * time) * 0.2 + second;
                        samples[i] = (short) ((Math.sin(4142.189913758142 * time) * 0.1 + third) * envelope * 28000.0);
                    }
                    int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    // 97020 bytes is 48510 samples × 2 bytes, so the static buffer holds the whole
                    // tone even when the reported minimum is smaller.
                    AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, 97020), AudioTrack.MODE_STATIC);
                    audioTrack.write(samples, 0, 48510);
                    audioTrack.play();
                    // The track is released once the 1.1 s tone has played.
                    Thread.sleep(1100);
                    audioTrack.release();
                } catch (Exception ignored) {
                }
                return;
            default:
                // Accept blocks until a client connects; a failure is retried while running stays
                // true, and the loop ends once running is false or the socket is closed.
                while (StreamRelay.running && !StreamRelay.relaySocket.isClosed()) {
                    try {
                        Socket socket = StreamRelay.relaySocket.accept();
                        StreamRelay.executor.execute(new DeferredRunnable(15, socket));
                        continue;
                    } catch (Exception ignored) {
                        if (StreamRelay.running) {
                            continue;
                        }
                    }
                    break;
                }
                return;
        }
    }
}

package app.player;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Kind 8 reports a failed update check to its listener; kind 10 writes a text to a cache file
 * (UTF-8), off the main thread.
 */
public final class FileWriter implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public FileWriter(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 8:
                UpdateCheckListener listener = (UpdateCheckListener) this.target;
                if (listener != null) {
                    listener.onError(((Exception) this.value).getMessage());
                }
                return;
            default:
                try (FileOutputStream out = new FileOutputStream((File) this.target)) {
                    out.write(((String) this.value).getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                    // a cache that can't be written is fetched again next time
                }
                return;
        }
    }
}

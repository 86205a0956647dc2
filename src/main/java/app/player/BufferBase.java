package app.player;

/**
 * Base of FixedSizeBuffer: a buffer whose size is fixed when it is made.
 */
public abstract class BufferBase {
    public final int size;

    public BufferBase(int size) {
        this.size = size;
    }
}

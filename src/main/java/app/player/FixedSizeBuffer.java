/*
 * Final BufferBase whose constructor hands size directly to the superclass.
 */
package app.player;

public final class FixedSizeBuffer extends BufferBase {
    public FixedSizeBuffer(int size) {
        super(size);
    }
}

/*
 * Supplies one fixed buffer size, 512, through a static getter.
 */
package app.player;

public abstract class BufferConfig {

    public static int getBufferSize() { return 512; }
}

/*
 * Keeps released objects in a fixed array used as a stack: release pushes into the next free slot
 * and acquire pops the most recent one, so objects come back last in, first out. poolType 0
 * accepts any instance, while other types first reject an instance already held. With maxSize 2,
 * releasing a, b and c returns true, true and false, and the next acquire gives b.
 */
package app.player;

/**
 * Pool of objects that can be released and acquired again later.
 */
public class SimplePool {

    public final Object[] items;
    public final int poolType;
    public int size;

    public SimplePool(int maxSize, int poolType) {
        this.poolType = poolType;
        switch (poolType) {
            case 0:
                // A zero or negative maximum is rejected with IllegalArgumentException for every
                // pool type.
                if (maxSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                this.items = new Object[maxSize];
                break;
            default:

                if (maxSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                this.items = new Object[maxSize];
                break;
        }
    }

    public Object acquire() {
        switch (poolType) {
            case 0:
            default:

                Object result = null;
                if (size > 0) {
                    final int lastItemIndex = size - 1;
                    result = items[lastItemIndex];

                    // Clearing the slot drops the pool's reference to the object it hands out; an
                    // empty pool returns null.
                    items[lastItemIndex] = null;
                    size--;
                }
                return result;
        }
    }

    public boolean release(Object instance) {
        switch (poolType) {
            case 0: {
                boolean pooled = false;
                if (size < items.length) {
                    items[size] = instance;
                    size++;
                    pooled = true;
                }
                return pooled;
            }
            default: {
                // This pool type refuses an instance that is already pooled.
                for (int i = 0; i < size; i++) {
                    // The check compares references with ==, so an equal but distinct object is
                    // accepted.
                    if (items[i] == instance) {
                        throw new IllegalStateException("Already in the pool!");
                    }
                }
                boolean pooled = false;
                if (size < items.length) {
                    items[size] = instance;
                    size++;
                    pooled = true;
                }
                return pooled;
            }
        }
    }

}

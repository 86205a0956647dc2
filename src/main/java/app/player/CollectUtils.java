package app.player;

import java.util.Iterator;
import java.util.Map;

/**
 * Guava's package-private collection helpers that the copies call: the builders' array growth
 * (ImmutableCollection.Builder.expandedCapacity) and the Map equality and text
 * (Maps.equalsImpl, Maps.toStringImpl).
 */
public final class CollectUtils {
    /** At least minCapacity, growing by half again plus one so repeated adds stay cheap. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }

    public static boolean mapEquals(Map map, Object object) {
        if (map == object) {
            return true;
        }
        if (object instanceof Map) {
            return map.entrySet().equals(((Map) object).entrySet());
        }
        return false;
    }

    public static String mapToString(Map map) {
        StringBuilder sb = new StringBuilder(Math.min(map.size() * 8, 1 << 30)).append('{');
        boolean first = true;
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append('}').toString();
    }
}

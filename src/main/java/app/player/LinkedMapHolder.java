/*
 * Abstract base giving each instance its own empty, insertion-ordered LinkedHashMap.
 */
package app.player;

import java.util.LinkedHashMap;

public abstract class LinkedMapHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
}

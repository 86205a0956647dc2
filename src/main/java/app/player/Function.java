/*
 * Maps one input object to a result through apply.
 */
package app.player;

import javax.annotation.CheckForNull;

public interface Function {
    Object apply(Object input);

    @Override
    boolean equals(@CheckForNull Object object);
}

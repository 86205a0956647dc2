package app.player;

import javax.annotation.CheckForNull;

public interface Mapper {
    Object apply(Object obj);

    @Override
    boolean equals(@CheckForNull Object obj);
}

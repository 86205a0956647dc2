/*
 * Adds nothing to ChainGroupListener; the constructor only passes its ChainGroup to the
 * superclass.
 */
package app.player;

public final class SessionBoundListener extends ChainGroupListener {

    public SessionBoundListener(ChainGroup activityListener) {
        super(activityListener);
    }

}

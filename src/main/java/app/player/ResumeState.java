/*
 * Holds a seek-pending flag and a seek position as mutable fields, with no behavior.
 */
package app.player;

public final class ResumeState {
    public boolean seekPending;
    public long seekPositionUs;
}

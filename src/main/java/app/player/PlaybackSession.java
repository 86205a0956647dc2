package app.player;

/**
 * The screen that currently holds the playback session (PlaylistApi.currentSession); the player
 * sets it while it runs and clears it when it closes.
 */
public interface PlaybackSession {
}

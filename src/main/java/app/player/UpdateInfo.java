package app.player;

/**
 * One available app update, as the update check reads it.
 */
public final class UpdateInfo {
    public final int source;
    public String version;
    public String title;
    public String downloadUrl;
    public long fileSize;
    public boolean mandatory;
    public String releaseNotes;

    public UpdateInfo(int source) {
        this.source = source;
    }
}

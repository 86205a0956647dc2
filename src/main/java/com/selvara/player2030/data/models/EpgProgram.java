/*
 * Mutable holder for one guide entry, filled through setters after the no-argument constructor.
 * Its setters store values as given, so a string field never set, or set to null, reads back as
 * null.
 */
package com.selvara.player2030.data.models;

/**
 * One programme of a channel's EPG (Xtream "epg_listings" entry). Timestamps are Unix seconds,
 * 0 when the listing has none.
 */
public class EpgProgram {
    private String id;
    private String streamId;
    private String title;
    private String description;
    /**
     * start and end keep the text form as given, next to the numeric timestamps; nothing in this
     * class ties the two together.
     */
    private String start;
    private String end;
    private long startTimestamp;
    private long stopTimestamp;
    /**
     * Stored as set; this class does not work it out from the timestamps.
     */
    private boolean nowPlaying;

    public EpgProgram() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getStart() { return start; }
    public void setStart(String start) { this.start = start; }
    public String getEnd() { return end; }
    public void setEnd(String end) { this.end = end; }
    public long getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; }
    public long getStopTimestamp() { return stopTimestamp; }
    public void setStopTimestamp(long stopTimestamp) { this.stopTimestamp = stopTimestamp; }
    public boolean isNowPlaying() { return nowPlaying; }
    public void setNowPlaying(boolean nowPlaying) { this.nowPlaying = nowPlaying; }
}

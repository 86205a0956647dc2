/*
 * Episode record whose fields are all set once by the constructor and only read afterwards. The
 * constructor makes no null checks, so any of the strings may be null.
 */
package com.selvara.player2030.data.models;

import java.io.Serializable;

/**
 * One episode of a series. Serializable because a list of them travels to the player as the
 * "episode_list" extra.
 */
public class EpisodeItem implements Serializable {
    private String id;
    /**
     * Plain ints; the constructor does not check their range.
     */
    private int episodeNum;
    private int seasonNum;
    private String title;
    private String streamUrl;
    private String image;
    /**
     * Kept as text, in whatever form the caller passes.
     */
    private String duration;
    private String plot;

    public EpisodeItem(String id, int episodeNum, int seasonNum, String title, String streamUrl, String image, String duration, String plot) {
        this.id = id;
        this.episodeNum = episodeNum;
        this.seasonNum = seasonNum;
        this.title = title;
        this.streamUrl = streamUrl;
        this.image = image;
        this.duration = duration;
        this.plot = plot;
    }

    public String getId() { return id; }
    public int getEpisodeNum() { return episodeNum; }
    public int getSeasonNum() { return seasonNum; }
    public String getTitle() { return title; }
    public String getStreamUrl() { return streamUrl; }
    public String getImage() { return image; }
    public String getDuration() { return duration; }
    public String getPlot() { return plot; }
}

/*
 * Describes a single playable stream. The constructor fixes its identity, display name, type,
 * icon, play URL and category, while the descriptive fields and the icon can be filled in later
 * through setters that turn null into an empty string.
 */
package com.selvara.player2030.data.models;

import java.io.Serializable;

public class StreamItem implements Serializable {
    private String id;
    private String num;
    private String name;
    private String streamType;
    private String iconUrl;
    private String streamUrl;
    private String categoryId;
    private String plot = "";
    private String genre = "";
    private String releaseDate = "";
    private String rating = "";
    private String backdropUrl = "";

    public StreamItem(String id, String num, String name, String streamType, String iconUrl, String streamUrl, String categoryId) {
        this.id = id;
        // An empty or null num falls back to the id, so an item built with num "" and id "42"
        // reports num "42".
        this.num = num != null && !num.isEmpty() ? num : id;
        this.name = name;
        this.streamType = streamType;
        this.iconUrl = iconUrl;
        this.streamUrl = streamUrl;
        this.categoryId = categoryId;
    }

    public String getId() { return id; }
    /**
     * Returns id when num is null, which can only happen if the constructor also got a null id, so
     * the result is then null as well.
     */
    public String getNum() { return num != null ? num : id; }
    public String getName() { return name; }
    public String getStreamType() { return streamType; }
    public String getIconUrl() { return iconUrl; }
    public String getStreamUrl() { return streamUrl; }
    public String getCategoryId() { return categoryId; }
    public String getPlot() { return plot; }
    public String getGenre() { return genre; }
    public String getReleaseDate() { return releaseDate; }
    public String getRating() { return rating; }
    public String getBackdropUrl() { return backdropUrl; }

    /**
     * The constructor may store a null iconUrl, but this setter stores an empty string for null.
     */
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl != null ? iconUrl : ""; }
    public void setPlot(String plot) { this.plot = plot != null ? plot : ""; }
    public void setGenre(String genre) { this.genre = genre != null ? genre : ""; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate != null ? releaseDate : ""; }
    public void setRating(String rating) { this.rating = rating != null ? rating : ""; }
    public void setBackdropUrl(String backdropUrl) { this.backdropUrl = backdropUrl != null ? backdropUrl : ""; }
}

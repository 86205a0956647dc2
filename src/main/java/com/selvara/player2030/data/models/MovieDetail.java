/*
 * Holds one movie's details in fields that getters return and setters overwrite. streamId is fixed
 * by the constructor and has no setter. The cast is held twice, as the plain cast string and as
 * castList, and nothing here keeps the two in step. getCastList returns the stored list itself, so
 * changes made to it show up in this object.
 */
package com.selvara.player2030.data.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable model for one movie. Every text field except streamId starts as "" and its setter
 * turns null into "", so those getters never return null.
 */
public class MovieDetail implements Serializable {
    /**
     * The one text field that can be null, since the constructor stores it as given.
     */
    private String streamId;
    private String name = "";
    private String coverUrl = "";
    private String backdropUrl = "";
    private String plot = "";
    private String genre = "";
    private String releaseDate = "";
    private String rating = "";
    private String cast = "";
    private String director = "";
    private String duration = "";
    private String youtubeTrailer = "";
    private String tmdbId = "";
    private String containerExtension = "";
    /**
     * Stored as given; this class does not build it from streamId or containerExtension.
     */
    private String streamUrl = "";
    /**
     * Starts as an empty list, so a new detail never returns null here.
     */
    private List<CastMember> castList = new ArrayList<>();

    public MovieDetail(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() { return streamId; }
    public String getName() { return name; }
    public String getCoverUrl() { return coverUrl; }
    public String getBackdropUrl() { return backdropUrl; }
    public String getPlot() { return plot; }
    public String getGenre() { return genre; }
    public String getReleaseDate() { return releaseDate; }
    public String getRating() { return rating; }
    public String getCast() { return cast; }
    public String getDirector() { return director; }
    public String getDuration() { return duration; }
    public String getYoutubeTrailer() { return youtubeTrailer; }
    public String getTmdbId() { return tmdbId; }
    public String getContainerExtension() { return containerExtension; }
    public String getStreamUrl() { return streamUrl; }
    public List<CastMember> getCastList() { return castList; }

    /**
     * Non-null values, blank ones such as " " included, are stored untrimmed and unchanged.
     */
    public void setName(String name) { this.name = name != null ? name : ""; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl != null ? coverUrl : ""; }
    public void setBackdropUrl(String backdropUrl) { this.backdropUrl = backdropUrl != null ? backdropUrl : ""; }
    public void setPlot(String plot) { this.plot = plot != null ? plot : ""; }
    public void setGenre(String genre) { this.genre = genre != null ? genre : ""; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate != null ? releaseDate : ""; }
    public void setRating(String rating) { this.rating = rating != null ? rating : ""; }
    public void setCast(String cast) { this.cast = cast != null ? cast : ""; }
    public void setDirector(String director) { this.director = director != null ? director : ""; }
    public void setDuration(String duration) { this.duration = duration != null ? duration : ""; }
    public void setYoutubeTrailer(String youtubeTrailer) { this.youtubeTrailer = youtubeTrailer != null ? youtubeTrailer : ""; }
    public void setTmdbId(String tmdbId) { this.tmdbId = tmdbId != null ? tmdbId : ""; }
    public void setContainerExtension(String containerExtension) { this.containerExtension = containerExtension != null ? containerExtension : ""; }
    public void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl != null ? streamUrl : ""; }
    /** Null becomes a new empty list; any other list is kept by reference. */
    public void setCastList(List<CastMember> castList) { this.castList = castList != null ? castList : new ArrayList<>(); }
}

/*
 * Holds one series' metadata plus its season numbers and per-season episode lists, and is
 * serializable so it can be passed as a whole. Every text field starts as an empty string, and
 * each setter turns null into an empty string or an empty collection. Readers therefore never see
 * null, apart from seriesId, which the constructor stores as given. The getters hand out the live
 * list and map, so callers that change them change this object.
 */
package com.selvara.player2030.data.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeriesDetail implements Serializable {
    private String seriesId;
    private String name = "";
    private String coverUrl = "";
    private String backdropUrl = "";
    private String plot = "";
    private String genre = "";
    private String releaseDate = "";
    private String rating = "";
    private String cast = "";
    private String director = "";
    private String episodeRunTime = "";
    private String tmdbId = "";
    
    /**
     * Season numbers are kept apart from the map keys and nothing here keeps the two in step, so a
     * season may be listed without episodes or the reverse.
     */
    private List<Integer> seasons = new ArrayList<>();
    /**
     * LinkedHashMap keeps seasons in insertion order, which is the order values() and
     * getTotalEpisodesCount walk them.
     */
    private Map<Integer, List<EpisodeItem>> episodesBySeason = new LinkedHashMap<>();

    public SeriesDetail(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesId() { return seriesId; }
    public String getName() { return name; }
    public String getCoverUrl() { return coverUrl; }
    public String getBackdropUrl() { return backdropUrl; }
    public String getPlot() { return plot; }
    public String getGenre() { return genre; }
    public String getReleaseDate() { return releaseDate; }
    public String getRating() { return rating; }
    public String getCast() { return cast; }
    public String getDirector() { return director; }
    public String getEpisodeRunTime() { return episodeRunTime; }
    public String getTmdbId() { return tmdbId; }
    public List<Integer> getSeasons() { return seasons; }
    public Map<Integer, List<EpisodeItem>> getEpisodesBySeason() { return episodesBySeason; }

    /**
     * For a season with no entry this returns a fresh empty list that is not stored, so adding to
     * it does not change the map.
     */
    public List<EpisodeItem> getEpisodesForSeason(int season) {
        List<EpisodeItem> e = episodesBySeason.get(season);
        return e != null ? e : new ArrayList<>();
    }

    /**
     * Sums the list sizes across all seasons; for example, seasons with 10 and 8 episodes give 18,
     * and an empty map gives 0.
     */
    public int getTotalEpisodesCount() {
        int count = 0;
        for (List<EpisodeItem> list : episodesBySeason.values()) {
            count += list.size();
        }
        return count;
    }

    public void setName(String name) { this.name = name != null ? name : ""; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl != null ? coverUrl : ""; }
    public void setBackdropUrl(String backdropUrl) { this.backdropUrl = backdropUrl != null ? backdropUrl : ""; }
    public void setPlot(String plot) { this.plot = plot != null ? plot : ""; }
    public void setGenre(String genre) { this.genre = genre != null ? genre : ""; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate != null ? releaseDate : ""; }
    public void setRating(String rating) { this.rating = rating != null ? rating : ""; }
    public void setCast(String cast) { this.cast = cast != null ? cast : ""; }
    public void setDirector(String director) { this.director = director != null ? director : ""; }
    public void setEpisodeRunTime(String episodeRunTime) { this.episodeRunTime = episodeRunTime != null ? episodeRunTime : ""; }
    public void setTmdbId(String tmdbId) { this.tmdbId = tmdbId != null ? tmdbId : ""; }
    /**
     * Null resets to a new empty list; any other list is kept by reference, not copied.
     */
    public void setSeasons(List<Integer> seasons) { this.seasons = seasons != null ? seasons : new ArrayList<>(); }
    public void setEpisodesBySeason(Map<Integer, List<EpisodeItem>> episodesBySeason) { this.episodesBySeason = episodesBySeason != null ? episodesBySeason : new LinkedHashMap<>(); }
}

/*
 * Holds a saved playlist's settings behind getters and setters. The two filled constructors pick
 * the type, "xtream" for host credentials or "m3u" for a URL, while the empty one keeps the
 * default "xtream_api". isXtream accepts either Xtream spelling, so callers can ask it instead of
 * comparing type.
 */
package com.selvara.player2030.data.models;

import java.util.ArrayList;

/**
 * One saved playlist: an Xtream account (host, port, user, password) or an M3U URL. Ids above 0
 * come from the server; accounts added on the device keep id 0. String getters never return null.
 */
public class PlaylistAccount {
    private int id;
    private String name = "";
    /**
     * setType can replace this with any text, including one for which both isXtream and isM3u are
     * false.
     */
    private String type = "xtream_api";
    private String host = "";
    /**
     * Stays 0 unless setPort is called; neither filled constructor takes a port.
     */
    private int port;
    private String username = "";
    private String password = "";
    private String url = "";
    private boolean active;
    private boolean locked;
    /**
     * getBackupHosts returns this list itself, so a caller that adds to it changes the account.
     */
    private ArrayList<String> backupHosts = new ArrayList<>();

    public PlaylistAccount() {
    }

    public PlaylistAccount(String name, String host, String username, String password) {
        this.type = "xtream";
        // Goes through the setters so that null arguments become "".
        setName(name);
        setHost(host);
        setUsername(username);
        setPassword(password);
    }

    public PlaylistAccount(String name, String url) {
        this.type = "m3u";
        setName(name);
        setUrl(url);
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getType() { return type; }
    public String getHost() { return host; }
    public int getPort() { return port; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getUrl() { return url; }
    public boolean isActive() { return active; }
    public boolean isLocked() { return locked; }
    public ArrayList<String> getBackupHosts() { return backupHosts; }

    public boolean isXtream() { return "xtream_api".equals(type) || "xtream".equals(type); }
    public boolean isM3u() { return "m3u".equals(type); }

    public void setId(int id) { this.id = id; }
    public void setName(String name) { this.name = name != null ? name : ""; }
    public void setType(String type) { this.type = type != null ? type : ""; }
    public void setHost(String host) { this.host = host != null ? host : ""; }
    public void setPort(int port) { this.port = port; }
    public void setUsername(String username) { this.username = username != null ? username : ""; }
    public void setPassword(String password) { this.password = password != null ? password : ""; }
    public void setUrl(String url) { this.url = url != null ? url : ""; }
    public void setActive(boolean active) { this.active = active; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public void setBackupHosts(ArrayList<String> backupHosts) { this.backupHosts = backupHosts != null ? backupHosts : new ArrayList<>(); }
}

package com.selvara.player2030.data.models;

import java.io.Serializable;

/**
 * One category of a playlist (live group, movie genre or series category). The ids "all" and
 * "favorites" are pseudo-categories made by the app; every other id comes from the server.
 */
public class CategoryItem implements Serializable {
    private String id;
    private String name;

    public CategoryItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}

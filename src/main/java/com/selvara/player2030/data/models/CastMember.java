package com.selvara.player2030.data.models;

import java.io.Serializable;

/**
 * One person of a title's cast: name, role ("Actor" when split from a plain cast string) and a
 * photo URL, "" when none is known.
 */
public class CastMember implements Serializable {
    private String name;
    private String role;
    private String photoUrl;

    public CastMember(String name, String role, String photoUrl) {
        this.name = name;
        this.role = role;
        this.photoUrl = photoUrl;
    }

    public String getName() { return name; }
    public String getRole() { return role; }
    public String getPhotoUrl() { return photoUrl; }
}

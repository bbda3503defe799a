/*
 * Stand-in for com.igexin.sdk.Tag (Getui push SDK, not served by any registry).
 */
package com.igexin.sdk;

/**
 * A push tag (a name the server can address devices by).
 */
public class Tag {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

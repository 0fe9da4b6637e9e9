/*
 * Read-only Gson target for a category: an int id and five strings, each taken from the JSON key
 * of the same name and left 0 or null when that key is absent. There are no setters, so nothing
 * changes a category after parsing.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("image")
    private String image;

    @SerializedName("icon")
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }
}

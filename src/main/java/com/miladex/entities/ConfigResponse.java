/*
 * Gson target whose only key, "config", holds a Config object.
 */
package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {

    @SerializedName("config")
    private Config config;

    public Config getConfig() {
        return config;
    }
}

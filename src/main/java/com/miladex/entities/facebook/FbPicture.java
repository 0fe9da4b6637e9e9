/*
 * Gson-mapped holder for the JSON "data" object, exposed through a plain getter and setter.
 */
package com.miladex.entities.facebook;

import com.google.gson.annotations.SerializedName;

public class FbPicture {

    @SerializedName("data")
    private FbData data;

    public FbData getData() {
        return this.data;
    }

    public void setData(FbData data) {
        this.data = data;
    }
}

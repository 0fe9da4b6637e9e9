package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * nextPage is the URL of the next page, requested as is; null on the last page.
 */
public class Pagination {

    @SerializedName("next_page")
    private String nextPage;

    public String getNextPage() {
        return nextPage;
    }
}

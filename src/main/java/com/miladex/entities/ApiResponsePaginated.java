package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of a paged list: like ApiResponse, plus where the next page is.
 */
public class ApiResponsePaginated<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    @SerializedName("pagination")
    private Pagination pagination;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}

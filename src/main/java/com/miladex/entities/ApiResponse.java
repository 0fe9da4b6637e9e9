package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every JSON answer: code 200 means success, any other code is an error that
 * AppRepositoryImpl maps to an exception; data is the payload.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}

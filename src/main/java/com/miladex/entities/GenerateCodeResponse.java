package com.miladex.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a request for an SMS code: the envelope code, the code's data, and the code itself in
 * validationCode, which only DEV builds read.
 */
public class GenerateCodeResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    @SerializedName("validation_code")
    private String validationCode;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getValidationCode() {
        return validationCode;
    }
}

/*
 * Gathers the fields that registration, password recovery and profile updates can use, each under
 * a snake_case JSON key. This class requires none of them, so any field that is not set stays
 * null. It extends CommonRequest, so it can also carry the session token. The avatar parts are
 * OkHttp RequestBody objects rather than text. toString leaves out avatar, password and
 * tokenFcebook as well as the inherited token.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * The user data sent to register, to recover the password or to update the profile. tokenFcebook
 * is the Facebook token of a Facebook sign-up; avatar holds the picture parts of an update.
 */
public class UserRequest extends CommonRequest implements GenericRequest {

    /**
     * Each element is an OkHttp RequestBody, not a path or URL; avatarUrl is a separate text field
     * for a picture given by address.
     */
    @SerializedName("avatar")
    private ArrayList<RequestBody> avatar;

    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * Stored as a String, so whatever date format the caller uses is passed through unchanged.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("code")
    private String code;

    @SerializedName("country")
    private String country;

    @SerializedName("external_id")
    private String externalId;

    @SerializedName("language")
    private String language;

    @SerializedName("otp")
    private String otp;

    /**
     * Held as plain text in this object and left out of toString.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("phone")
    private String phone;

    @SerializedName("service")
    private String service;

    @SerializedName("source")
    private String source;

    /**
     * The JSON key is token_fcebook, which differs from the token_facebook key in
     * VinculateFacebookRequest. Renaming this annotation changes the key that is sent.
     */
    @SerializedName("token_fcebook")
    private String tokenFcebook;

    @SerializedName("user_name")
    private String userName;

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public ArrayList<RequestBody> getAvatar() {
        return avatar;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setAvatar(ArrayList<RequestBody> avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTokenFcebook() {
        return tokenFcebook;
    }

    public void setTokenFcebook(String tokenFcebook) {
        this.tokenFcebook = tokenFcebook;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints eleven of the fourteen fields declared here. Avatar, password and tokenFcebook are
     * left out, and so is the inherited token.
     */
    @Override
    public String toString() {
        return "UserRequest{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", code='" + code + '\'' +
                ", country='" + country + '\'' +
                ", externalId='" + externalId + '\'' +
                ", language='" + language + '\'' +
                ", otp='" + otp + '\'' +
                ", phone='" + phone + '\'' +
                ", service='" + service + '\'' +
                ", source='" + source + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}

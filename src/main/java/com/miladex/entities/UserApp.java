package com.miladex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user being registered on this device: the User fields plus what the sign-up steps collect
 * (phone, SMS code and its otp, password, Facebook link). Kept in the session as JSON and passed
 * between screens as a Parcelable; User's fields are not declared again here.
 */
public class UserApp extends User {

    @SerializedName("code")
    private String code;

    @SerializedName("id_facebook")
    private String idFacebook;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("otp")
    private String otp;

    @SerializedName("password")
    private String password;

    @SerializedName("register_facebook")
    private boolean registerFacebook;

    public UserApp() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdFacebook() {
        return idFacebook;
    }

    public void setIdFacebook(String idFacebook) {
        this.idFacebook = idFacebook;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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

    public boolean isRegisterFacebook() {
        return registerFacebook;
    }

    public void setRegisterFacebook(boolean registerFacebook) {
        this.registerFacebook = registerFacebook;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // User's fields first, then these, in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.idFacebook);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.otp);
        dest.writeString(this.password);
        dest.writeByte(this.registerFacebook ? (byte) 1 : (byte) 0);
    }

    protected UserApp(Parcel in) {
        super(in);
        this.code = in.readString();
        this.idFacebook = in.readString();
        this.mobileNumber = in.readString();
        this.otp = in.readString();
        this.password = in.readString();
        this.registerFacebook = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserApp> CREATOR = new Parcelable.Creator<UserApp>() {
        @Override
        public UserApp createFromParcel(Parcel source) {
            return new UserApp(source);
        }

        @Override
        public UserApp[] newArray(int size) {
            return new UserApp[size];
        }
    };
}

/*
 * Holds the push registration data sent as device_id, source and uid, plus the session token
 * inherited from CommonRequest.
 */
package com.miladex.interactors.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Registers this device for push messages: deviceId is the push token, uid the Android id.
 */
public class AddDeviceRequest extends CommonRequest implements GenericRequest {

    @SerializedName("device_id")
    private String deviceId;

    /**
     * There is no setter for source. An instance built in code keeps it null, and only
     * deserialization or reflection can fill it.
     */
    @SerializedName("source")
    private String source;

    @SerializedName("uid")
    private String uid;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Lists the three fields of this class but not the inherited token.
     */
    @Override
    public String toString() {
        return "AddDeviceRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", source='" + source + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}

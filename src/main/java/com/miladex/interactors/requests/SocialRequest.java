/*
 * Holds a social service name, external id and social token. Unlike the other requests here it
 * does not extend CommonRequest, so these three fields are all it carries.
 */
package com.miladex.interactors.requests;

public class SocialRequest implements GenericRequest {

    private String service;
    private String externalId;
    private String socialToken;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getSocialToken() {
        return socialToken;
    }

    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }
}

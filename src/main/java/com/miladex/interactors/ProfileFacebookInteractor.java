/*
 * Contract for a Facebook profile lookup that takes an SDK AccessToken and reports through a
 * GraphRequest JSON-object callback.
 */
package com.miladex.interactors;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

public interface ProfileFacebookInteractor {

    void execute(AccessToken accessToken, GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback);

}

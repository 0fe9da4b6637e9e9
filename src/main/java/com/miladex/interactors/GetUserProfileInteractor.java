/*
 * Contract for loading a user profile from a GetUserProfileRequest; the callback receives an
 * ApiResponse of UserProfile.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.UserProfile;
import com.miladex.interactors.requests.GetUserProfileRequest;

public interface GetUserProfileInteractor {

    void execute(GetUserProfileRequest profileRequest, CallBack<ApiResponse<UserProfile>> callBack);

}

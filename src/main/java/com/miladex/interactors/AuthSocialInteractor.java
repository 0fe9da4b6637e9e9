package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthSocial;
import com.miladex.interactors.requests.SocialRequest;

/**
 * Contract for social authentication; execute sends a SocialRequest and the callback receives an
 * AuthSocial wrapped in ApiResponse.
 */
public interface AuthSocialInteractor {
    public void execute(SocialRequest socialRequest, CallBack<ApiResponse<AuthSocial>> callBack);
}

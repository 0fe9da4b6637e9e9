package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.VinculateAuthFacebookRequest;

/**
 * Kept separate from VinculateFacebookInteractor; each calls its own repository method.
 */
public interface VinculateAuthFacebookInteractor {

    /**
     * Vincula la cuenta de facebook como mecanismo de autenticacion de la cuenta
     * @param request
     * @param callBack
     */
    void execute(VinculateAuthFacebookRequest request, final CallBack<ApiResponse<Boolean>> callBack);
}

package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;

/**
 * Token-only contract for account deletion, reporting a Boolean ApiResponse.
 */
public interface DeleteAccountInteractor {
    public void execute(String token, CallBack<ApiResponse<Boolean>> callBack);
}

package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.CallbackShareRequest;

/**
 * Contract that submits a CallbackShareRequest and reports a Boolean ApiResponse through the
 * callback.
 */
public interface CallbackShareInteractor {
    public void execute(CallbackShareRequest callbackShareRequest, CallBack<ApiResponse<Boolean>> callBack);
}

package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;

/**
 * Token-only contract answered by a Boolean ApiResponse through the callback.
 */
public interface DesvinculateFacebookInteractor {
    void execute(String token, CallBack<ApiResponse<Boolean>> callBack);
}

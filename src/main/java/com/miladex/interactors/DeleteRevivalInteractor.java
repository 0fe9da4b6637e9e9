package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.RevivalRequest;

/**
 * Contract for deleting a revival via a generic RevivalRequest, answered with a Boolean
 * ApiResponse.
 */
public interface DeleteRevivalInteractor {
    public void execute(RevivalRequest deleteRevivalRequest, CallBack<ApiResponse<Boolean>> callBack);
}

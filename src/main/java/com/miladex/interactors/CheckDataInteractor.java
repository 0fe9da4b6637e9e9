package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.CheckDataRequest;

/**
 * Contract that checks a CheckDataRequest and answers with a Boolean ApiResponse via the callback.
 */
public interface CheckDataInteractor {
    public void execute(CheckDataRequest checkDataRequest, CallBack<ApiResponse<Boolean>> callBack);
}

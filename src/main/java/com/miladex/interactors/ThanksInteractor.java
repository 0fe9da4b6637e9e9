/*
 * Contract for sending a thanks request; the integer result comes back through the callback, not a
 * return value.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.ThanksRequest;

public interface ThanksInteractor {
    void execute(ThanksRequest thanksRequest, final CallBack<ApiResponse<Integer>> callBack);
}

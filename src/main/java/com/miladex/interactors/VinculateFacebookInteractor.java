/*
 * Contract for linking a Facebook account from a VinculateFacebookRequest; the boolean result
 * arrives through the callback.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.VinculateFacebookRequest;

public interface VinculateFacebookInteractor {

    void execute(VinculateFacebookRequest vinculateFacebookRequest, final CallBack<ApiResponse<Boolean>> callBack);
}

/*
 * Contract for changing a revival through an UpdateRevivalRequest, with a boolean outcome reported
 * via the callback.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.UpdateRevivalRequest;

public interface UpdateRevivalInteractor {

    void execute(UpdateRevivalRequest updateRevivalRequest, final CallBack<ApiResponse<Boolean>> callBack);

}

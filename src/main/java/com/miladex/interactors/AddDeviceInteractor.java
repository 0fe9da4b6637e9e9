/*
 * Contract for adding a device; the callback receives a Boolean ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.AddDeviceRequest;

public interface AddDeviceInteractor {
    public void execute(AddDeviceRequest addDeviceRequest, CallBack<ApiResponse<Boolean>> callBack);
}

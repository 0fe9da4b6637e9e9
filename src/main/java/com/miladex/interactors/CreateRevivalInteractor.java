package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.interactors.requests.CreateRevivalRequest;

/**
 * Contract for creating a revival from a CreateRevivalRequest; the callback receives a Revival
 * inside an ApiResponse.
 */
public interface CreateRevivalInteractor {
    public void execute(CreateRevivalRequest createRevivalRequest, CallBack<ApiResponse<Revival>> callBack);
}

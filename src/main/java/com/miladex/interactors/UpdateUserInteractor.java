package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.UserRequest;

/**
 * The callback receives a User object once the update completes.
 */
public interface UpdateUserInteractor {

    /**
     * Actualiza el usuario actual en el servidor
     * @param userRequest
     * @param callBack
     */
    void execute(UserRequest userRequest, final CallBack<ApiResponse<User>> callBack);
}

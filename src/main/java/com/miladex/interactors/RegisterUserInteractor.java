/*
 * Contract for registering a user from a UserRequest; the callback receives an ApiResponse holding
 * a Register.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Register;
import com.miladex.interactors.requests.UserRequest;

public interface RegisterUserInteractor {
    void execute(UserRequest user , CallBack<ApiResponse<Register>> callBack);
}

/*
 * Contract for logging in with a LoginRequest; the callback receives an ApiResponse wrapping a
 * LoginResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.LoginResponse;
import com.miladex.interactors.requests.LoginRequest;

public interface LoginInteractor {
    void execute(LoginRequest login , CallBack<ApiResponse<LoginResponse>> callBack);
}

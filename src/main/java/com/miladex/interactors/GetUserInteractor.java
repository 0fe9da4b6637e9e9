/*
 * Contract for loading the authenticated user for a token, answered with ApiResponse<AuthUser>.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;

public interface GetUserInteractor {
    void execute(String token , CallBack<ApiResponse<AuthUser>> callBack);
}

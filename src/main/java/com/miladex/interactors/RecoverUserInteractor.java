/*
 * Contract for recovering a user from a UserRequest, answered with an ApiResponse holding a User.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.UserRequest;

public interface RecoverUserInteractor {
    void execute(UserRequest user , CallBack<ApiResponse<User>> callBack);
}

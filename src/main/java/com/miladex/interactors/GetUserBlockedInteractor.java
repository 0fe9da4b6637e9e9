/*
 * Contract for fetching the blocked-user list for a token, reported as an ApiResponse of
 * ArrayList<User>.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;

import java.util.ArrayList;

public interface GetUserBlockedInteractor {

    void execute(String token, CallBack<ApiResponse<ArrayList<User>>> callBack);

}

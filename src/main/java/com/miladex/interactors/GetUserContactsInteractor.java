/*
 * Contract for fetching a token's contact list as an ApiResponse holding an ArrayList of User.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;

import java.util.ArrayList;

public interface GetUserContactsInteractor {

    void execute(String token, CallBack<ApiResponse<ArrayList<User>>> callBack);

}

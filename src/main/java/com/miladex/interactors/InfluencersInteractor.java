/*
 * Contract for listing influencers for a token, returned as an ApiResponse of List<User>.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;

import java.util.List;

public interface InfluencersInteractor {
    void execute(String token, CallBack<ApiResponse<List<User>>> callBack);
}

/*
 * Contract for following influencers described by an InfluencersRequest, answered with a
 * Boolean-wrapped ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.InfluencersRequest;

public interface InfluencersFollowInteractor {
    void execute(InfluencersRequest influencers, CallBack<ApiResponse<Boolean>> callBack);
}

/*
 * Contract for unfollowing influencers named in an InfluencersRequest, answered with a
 * Boolean-wrapped ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.InfluencersRequest;

public interface InfluencersUnfollowInteractor {
    void execute(InfluencersRequest influencers , CallBack<ApiResponse<Boolean>> callBack);
}

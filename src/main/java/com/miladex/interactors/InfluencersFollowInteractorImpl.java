/*
 * Follows influencers by passing the request and callback to the repository's influencersFollow
 * call; nothing is returned directly.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.InfluencersRequest;
import com.miladex.repository.AppRepositoryImpl;

public class InfluencersFollowInteractorImpl implements InfluencersFollowInteractor {

    private AppRepositoryImpl appRepository;

    public InfluencersFollowInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Accepts a prebuilt repository; the public constructor chains here after creating one from
     * the context, so execute uses whichever instance arrives here.
     */
    InfluencersFollowInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(InfluencersRequest influencers , CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.influencersFollow(influencers , callBack);
    }
}

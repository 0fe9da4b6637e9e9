/*
 * Unfollows influencers through the repository's influencersUnfollow call, passing request and
 * callback unchanged; the class name spells UnFollow while its interface spells Unfollow, so
 * search for both spellings when renaming.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.InfluencersRequest;
import com.miladex.repository.AppRepositoryImpl;

public class InfluencersUnFollowInteractorImpl implements InfluencersUnfollowInteractor {

    private AppRepositoryImpl appRepository;

    public InfluencersUnFollowInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Takes an existing repository instead of building one from a context.
     */
    InfluencersUnFollowInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(InfluencersRequest influencers , CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.influencersUnfollow(influencers , callBack);
    }
}

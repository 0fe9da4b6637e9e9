/*
 * Lists influencers by forwarding the token and callback to the repository's influencers call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.repository.AppRepositoryImpl;

import java.util.List;

public class InfluencersInteractorImpl implements InfluencersInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Creates a repository from the context and delegates to the package-private constructor,
     * which holds it for later execute calls.
     */
    public InfluencersInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    InfluencersInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, CallBack<ApiResponse<List<User>>> callBack) {
        appRepository.influencers(token, callBack);
    }
}

/*
 * Sends a block-contact request to the app repository's blockContact and lets the repository
 * complete the BlockUser callback; the interactor keeps no state but its repository.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.BlockUser;
import com.miladex.interactors.requests.BlockContactRequest;
import com.miladex.repository.AppRepositoryImpl;

public class BlockContactInteractorImpl implements BlockContactInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Each Context-built instance gets a new repository.
     */
    public BlockContactInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private injection point.
     */
    BlockContactInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(BlockContactRequest blockContactRequest, CallBack<ApiResponse<BlockUser>> callBack) {
        appRepository.blockContact(blockContactRequest, callBack);
    }
}

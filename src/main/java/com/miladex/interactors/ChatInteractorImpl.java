/*
 * Maps a chat request onto the repository's comment operation: the ChatRequest and its Activities
 * callback go to appRepository.comment unchanged.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.Activities;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.ChatRequest;
import com.miladex.repository.AppRepositoryImpl;

public class ChatInteractorImpl implements ChatInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Constructs a dedicated repository from the Context.
     */
    public ChatInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Accepts a ready repository; visible only within the package.
     */
    ChatInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(ChatRequest chatRequest, CallBack<ApiResponse<Activities>> callBack) {
        appRepository.comment(chatRequest, callBack);
    }
}

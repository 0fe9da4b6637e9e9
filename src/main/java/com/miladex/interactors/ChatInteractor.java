package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.Activities;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.ChatRequest;

/**
 * Contract that sends a ChatRequest and returns Activities inside an ApiResponse through the
 * callback.
 */
public interface ChatInteractor {
    public void execute(ChatRequest chatRequest, CallBack<ApiResponse<Activities>> callBack);
}

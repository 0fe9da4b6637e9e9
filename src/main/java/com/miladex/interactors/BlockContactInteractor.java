package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.BlockUser;
import com.miladex.interactors.requests.BlockContactRequest;

/**
 * Contract for blocking a contact; the callback receives a BlockUser result inside an ApiResponse.
 */
public interface BlockContactInteractor {
    public void execute(BlockContactRequest blockContactRequest, CallBack<ApiResponse<BlockUser>> callBack);
}

package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;

/**
 * Sends a user suggestion; the callback reports a boolean result.
 */
public interface SuggestInteractor {

    /**
     * Envia una sugerencia
     * @param message
     * @param callBack
     */
    void execute(String message, final CallBack<ApiResponse<Boolean>> callBack);
}

package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.TimeLineResponse;

/**
 * The token is passed through unchanged to fetch the timeline.
 */
public interface TimeLineInteractor {

    /**
     * Trae el timeline desde el servidor
     * @param token
     * @param callBack
     */
    void execute(String token, CallBack<ApiResponse<TimeLineResponse>> callBack);
}

/*
 * Contract for loading revival data from a RevivalRequest; the callback receives an ApiResponse
 * wrapping a RevivalResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.RevivalResponse;
import com.miladex.interactors.requests.RevivalRequest;

public interface RevivalInteractor {
    void execute(RevivalRequest revivalRequest , CallBack<ApiResponse<RevivalResponse>> callBack);
}

/*
 * Contract for submitting a feedback request whose outcome reaches the callback as a
 * Boolean-wrapped ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.FeedbackRequest;

public interface FeedbackInteractor {
    void execute(FeedbackRequest feedback, CallBack<ApiResponse<Boolean>> callBack);
}

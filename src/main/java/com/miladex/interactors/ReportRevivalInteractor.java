/*
 * Contract for reporting a revival via a ReportRevivalRequest, answered with a Boolean-wrapped
 * ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.ReportRevivalRequest;

public interface ReportRevivalInteractor {
    void execute(ReportRevivalRequest reportRevival, CallBack<ApiResponse<Boolean>> callBack);
}

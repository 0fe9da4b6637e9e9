package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ConfigResponse;

public interface ConfigInteractor {
    /**
     * Despite its name, context is the callback that receives the configuration.
     */
    public void execute(String token, CallBack<ApiResponse<ConfigResponse>> context);
}

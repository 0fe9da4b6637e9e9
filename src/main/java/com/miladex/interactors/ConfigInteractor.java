package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ConfigResponse;

/**
 * Token-based contract; execute is void, so configuration is only observable through the
 * callback's ApiResponse of ConfigResponse.
 */
public interface ConfigInteractor {
    /**
     * callBack receives the configuration.
     */
    public void execute(String token, CallBack<ApiResponse<ConfigResponse>> callBack);
}

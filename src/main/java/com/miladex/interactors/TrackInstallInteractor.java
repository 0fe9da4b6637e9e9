package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;

/**
 * Needs no request object, only a callback with a boolean result.
 */
public interface TrackInstallInteractor {

    /**
     * Registra la aplicacion actual como instalada en el servidor
     * @param callBack
     */
    void execute(CallBack<ApiResponse<Boolean>> callBack);
}

/*
 * Passes an add-device request and callback directly to the app repository's addDevice, holding no
 * state beyond the repository reference.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.AddDeviceRequest;
import com.miladex.repository.AppRepositoryImpl;

public class AddDeviceInteractorImpl implements AddDeviceInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Each instance built this way owns its own repository.
     */
    public AddDeviceInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    AddDeviceInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(AddDeviceRequest addDeviceRequest, CallBack<ApiResponse<Boolean>> callBack) {
        // execute is void, so the outcome is seen only through callBack.
        appRepository.addDevice(addDeviceRequest, callBack);
    }
}

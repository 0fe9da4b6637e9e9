/*
 * Generates a code by handing the GenerateCodeRequest and callback unchanged to the repository's
 * generateCode call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.Code;
import com.miladex.entities.GenerateCodeResponse;
import com.miladex.interactors.requests.GenerateCodeRequest;
import com.miladex.repository.AppRepositoryImpl;

public class GenerateCodeInteractorImpl implements GenerateCodeInteractor {

    private AppRepositoryImpl appRepository;

    public GenerateCodeInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    /**
     * Takes an existing repository; the public constructor chains here after creating one from the
     * context, so both paths set the same field.
     */
    GenerateCodeInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(GenerateCodeRequest code, CallBack<GenerateCodeResponse<Code>> callBack) {
        appRepository.generateCode(code , callBack);
    }
}

/*
 * Reports a revival by forwarding the request and callback to the repository's reportRevival call.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.ReportRevivalRequest;
import com.miladex.repository.AppRepositoryImpl;

public class ReportRevivalInteractorImpl implements ReportRevivalInteractor {

    private AppRepositoryImpl appRepository;

    /**
     * Builds the repository from the context, then chains to the package-private constructor that
     * keeps it in the field.
     */
    public ReportRevivalInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }
    ReportRevivalInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(ReportRevivalRequest reportRevival, CallBack<ApiResponse<Boolean>> callBack) {
        appRepository.reportRevival(reportRevival , callBack);
    }
}

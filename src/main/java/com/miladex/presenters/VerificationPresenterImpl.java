/*
 * Runs the phone verification step of both sign-up and password reset. create must be called first
 * to supply the user record. passData then records which flow is active, writes the phone into
 * that record and asks the server whether the phone is registered. If the answer suits the flow,
 * generateCode requests a one-time code, stores the updated user in the session and opens the code
 * screen; if not, the view shows an invalid phone message. The loading indicator shown by the
 * check stays up until the code request finishes.
 */
package com.miladex.presenters;

import android.content.Context;
import android.util.Log;

import com.miladex.AppConfig;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Code;
import com.miladex.entities.GenerateCodeResponse;
import com.miladex.entities.UserApp;
import com.miladex.interactors.CheckDataInteractor;
import com.miladex.interactors.CheckDataInteractorImpl;
import com.miladex.interactors.GenerateCodeInteractor;
import com.miladex.interactors.GenerateCodeInteractorImpl;
import com.miladex.interactors.requests.CheckDataRequest;
import com.miladex.interactors.requests.GenerateCodeRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.VerificationView;
import com.miladex.utils.Enconding;

public class VerificationPresenterImpl extends BasePresenter implements VerificationPresenter {

    private CheckDataInteractor checkDataInteractorUseCase;
    private GenerateCodeInteractor generateCodeInteractorUseCase;
    /**
     * Set by create, filled with the phone and the OTP, then stored in the session and passed to
     * the code screen.
     */
    private UserApp userApp;
    private SessionManager sessionManager;
    private VerificationView view;
    /**
     * Set on each passData call and read later by both asynchronous callbacks, so it decides the
     * flow of whichever check is in flight.
     */
    private boolean isFromResetPass;
    private final Navigator navigator;

    public VerificationPresenterImpl(Context context, VerificationView view, Navigator navigator) {
        this(view, new CheckDataInteractorImpl(context), new GenerateCodeInteractorImpl(context),
                navigator, new SessionManager(context));
    }

    VerificationPresenterImpl(
            VerificationView verificationView,
            CheckDataInteractor checkDataInteractorUseCase,
            GenerateCodeInteractor generateCodeInteractorUseCase,
            Navigator navigator,
            SessionManager sessionManager
    ) {

        super(navigator, verificationView);
        this.view = verificationView;
        this.checkDataInteractorUseCase = checkDataInteractorUseCase;
        this.generateCodeInteractorUseCase = generateCodeInteractorUseCase;
        this.navigator = navigator;
        this.sessionManager = sessionManager;
    }

    @Override
    public void setView(VerificationView view) {

    }

    @Override
    public void create(UserApp userApp) {
        this.userApp = userApp;
    }

    @Override
    public void passData(String phone, boolean fromResetPass) {

        this.isFromResetPass = fromResetPass;
        // This throws a NullPointerException if create has not been called, because userApp is
        // still null.
        userApp.setMobileNumber(phone);
        checkPhone(phone);
    }

    private void checkPhone(final String phone) {

        CheckDataRequest request = new CheckDataRequest();
        request.setPhone(phone);

        view.showLoading();

        checkDataInteractorUseCase.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
                Log.i("revival", "SUCCESS");
                // A reset needs an already registered phone, a sign-up needs a new one
                if (isFromResetPass) {

                    // Example: a reset with a registered phone returns true and goes on to
                    // generateCode, while a sign-up with the same phone returns true and shows the
                    // invalid phone message.
                    if (result.getData()) {
                        generateCode(phone);
                    }  else {
                        view.hideLoading();
                        view.showMessageInvalidPhone();
                    }

                } else {

                    if (!result.getData()) {
                        generateCode(phone);
                    } else {
                        view.hideLoading();
                        view.showMessageInvalidPhone();
                    }
                }
            }
            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                manageError(error);
            }
        });
    }

    private boolean checkPhoneWithRegex() {
        return true;
    }

    @Override
    public void generateCode(final String phone) {

        GenerateCodeRequest request = new GenerateCodeRequest();
        request.setPhone(phone);

        generateCodeInteractorUseCase.execute(request, new CallBack<GenerateCodeResponse<Code>>() {
            @Override
            public void success(GenerateCodeResponse<Code> result) {
                view.hideLoading();
                Log.i("revival", "SUCCESS");

                // The OTP is set on the user before storeUserApp runs further down.
                userApp.setOtp(result.getData().getOtp());

                // The reset flow skips onSuccess and goes straight to the code screen.
                if(!isFromResetPass) {
                    view.onSuccess();
                }

                sessionManager.storeUserApp(userApp);

                // In the DEV build the response also carries the plain validation code. Its
                // SHA-256 must equal the hash in the data before the code is set on the user and
                // the code screen opens; on a mismatch nothing more happens. Other builds open the
                // code screen without a code.
                if (AppConfig.type.equals(AppConfig.Type.DEV)) {
                    String code = result.getValidationCode();

                    Log.i("revival", "Code: " + code);

                    String hashCode = getHash(code);

                    Log.i("revival", "Hash: " + hashCode + "\n" + result.getData().getHash());

                    if (result.getData().getHash().equals(hashCode)) {
                        userApp.setCode(code);
                        navigator.openCodeScreen(userApp, isFromResetPass);
                    }

                } else {
                    navigator.openCodeScreen(userApp, isFromResetPass);
                }
            }

            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                manageError(error);
            }
        });

    }

    /**
     * Delegates to Enconding.getSha256. The DEV check compares its result with the server's hash
     * as an exact, case-sensitive string.
     */
    private String getHash(String code) {

        return Enconding.getSha256(code);

    }


}

/*
 * Declares the verification steps: create supplies the user, passData checks a phone, generateCode
 * requests its code.
 */
package com.miladex.presenters;

import com.miladex.entities.UserApp;
import com.miladex.ui.views.VerificationView;

public interface VerificationPresenter extends Presenter {

    void setView(VerificationView view);
    void create(UserApp userApp);
    void passData(String phone, boolean fromResetPass);
    void generateCode(String phone);
}

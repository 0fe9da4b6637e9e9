/*
 * Declares the registration screen operations: setup, opening the terms and privacy pages from URL
 * arrays, and submitting username, password and birth value.
 */
package com.miladex.presenters;

import com.miladex.ui.views.RegistrationView;

public interface RegistrationPresenter extends Presenter {

    void create();

    void setView(RegistrationView view);

    void openTermsAndConditions(String[] urls);

    void openPrivacyPolicy(String[] urls);

    void passData(String username, String password, String birth);
}

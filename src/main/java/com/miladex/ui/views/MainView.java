/*
 * Adds login and register navigation callbacks to the social sign-in view contract.
 */
package com.miladex.ui.views;

public interface MainView extends SocialView {

    void login();

    void register();

}

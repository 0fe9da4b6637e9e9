/*
 * Callbacks that deliver chat activities, update a single revival in the chat, and toggle the
 * loading state.
 */
package com.miladex.ui.views;

import com.miladex.entities.Activities;
import com.miladex.entities.Revival;

public interface ChatView extends LoadDataView {

    void success(Activities activities);

    void updateChat(Revival rev);

    void showLoading();

    void hideLoading();

}

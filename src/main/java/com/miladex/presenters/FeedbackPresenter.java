/*
 * Declares the feedback screen's actions: receiving its view and sending a message with an email
 * and subject.
 */
package com.miladex.presenters;

import com.miladex.ui.views.FeedbackView;

public interface FeedbackPresenter extends Presenter {
    void create();

    void setView(FeedbackView feedbackView);

    void execute(String email, String subject, String message);
}

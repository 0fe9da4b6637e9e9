package com.miladex.presenters;

import com.miladex.ui.views.FeedbackView;

public interface FeedbackPresenter extends Presenter {
    void create();

    void setView(FeedbackView feedbackView);

    void execute(String message, String impression, String trying);
}

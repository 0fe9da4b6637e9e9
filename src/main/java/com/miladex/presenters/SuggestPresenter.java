/*
 * Contract for sending suggestion text and reporting the outcome.
 */
package com.miladex.presenters;

import com.miladex.ui.views.SuggestView;

public interface SuggestPresenter extends Presenter{

    void setView(SuggestView view);

    void create();

    void execute(String text);
}

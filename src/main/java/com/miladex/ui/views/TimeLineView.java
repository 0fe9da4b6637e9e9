/*
 * Callbacks that deliver a timeline response, a revival to show as will-be-revealed, failure, and
 * loading toggles; unlike the album view, there is no first-page flag.
 */
package com.miladex.ui.views;

import com.miladex.entities.Revival;
import com.miladex.entities.TimeLineResponse;

public interface TimeLineView extends LoadDataView {

    void setAllRevivals(TimeLineResponse timeLineResponse);

    void showWillbeRevealed(Revival revival);

    void failure();

    void showLoading();

    void hideLoading();

}

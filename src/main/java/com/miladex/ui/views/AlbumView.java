/*
 * Callbacks that deliver paged revival timeline data with a first-page flag, a revealed revival,
 * an end-of-data signal, and loading state.
 */
package com.miladex.ui.views;

import com.miladex.entities.Revival;
import com.miladex.entities.TimeLineResponse;

public interface AlbumView extends LoadDataView {

    void setAllRevivals(TimeLineResponse timeLineResponse, boolean isFirstPage);

    void showWillbeRevealed(Revival revival);

    void allDataLoaded(boolean load);

    void showLoading();

    void hideLoading();
}

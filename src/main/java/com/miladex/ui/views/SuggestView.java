/*
 * Callback contract with a single success signal plus the inherited error message callback.
 */
package com.miladex.ui.views;

public interface SuggestView extends LoadDataView {

    void success();

}

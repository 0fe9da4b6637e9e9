/*
 * Base callback shared by the other view interfaces here; it receives an error message string to
 * show.
 */
package com.miladex.ui.views;

public interface LoadDataView {

    void showError(String errorMessage);

}

/*
 * Callbacks for actions on one revival: loading it, deleting it, blocking its user, denouncing it,
 * hiding it, saving its video to a file, and showing an info dialog.
 */
package com.miladex.ui.views;

import com.miladex.entities.Revival;

import java.io.File;

public interface RevivalView extends LoadDataView {

    void success(Revival response);

    void deleteRevivalSuccess();

    void blockUserRevivalSuccess();

    void denounceRevivalSuceess();

    void hideRevivalSuccess();

    void saveVideoSuccess(File downloadFile);

    void showInfoDialog();

}

/*
 * Callbacks for an avatar update that returns the updated user, plus a plain success signal.
 */
package com.miladex.ui.views;

import com.miladex.entities.User;

public interface CameraView extends LoadDataView {

    void updateAvatarSuccess(User user);

    void success();

}

package com.miladex.presenters;

import com.miladex.entities.UserApp;
import com.miladex.ui.views.CodeView;

/**
 * CodePresenter interface.
 */
public interface CodePresenter extends Presenter {

  void create(UserApp userModel);

  void setView(CodeView codeView);

  void execute(String code);

  /**
   * The code and the new password are passed as separate strings.
   */
  void recoverUser(String code, String password);

  void getConfig();
}

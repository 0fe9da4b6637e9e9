/*
 * Contract for a revival's chat screen: post comments, reload the revival, open profiles, invite
 * people, and report shares to the server.
 */
package com.miladex.presenters;

import com.miladex.entities.Revival;
import com.miladex.ui.views.ChatView;

/**
 * ChatPresenter interface.
 */
public interface ChatPresenter extends Presenter {
  void create();

  void execute(String revivalId, String comment);

  void updateChat(String revivalId);

  void setView(ChatView chatView);

  void openUserProfile(String userId);

  void inviteToRevival(Revival revival);

  void sendCallBackShareParams(String social, int id);

}

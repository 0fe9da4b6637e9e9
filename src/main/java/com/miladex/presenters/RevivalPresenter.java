/*
 * Contract for a screen that shows one revival fetched by id. It offers server actions on the
 * revival and its author, such as thanks, delete, report and block, plus navigation to chat,
 * invite and profile screens.
 */
package com.miladex.presenters;

import com.miladex.entities.Revival;
import com.miladex.ui.views.RevivalView;

public interface RevivalPresenter extends Presenter {

	void create();

	void thanks(String revivalId, String thanksNumber);

	void execute(String id);

	void deleteRevival(String revivalId);

	void updateRevival(String revivalId);

	void reportRevival(String revivalId, String reason);

	void blockContact(String userId);

	void inviteToRevival(Revival revival);

	void goToChatScreen(Revival revival, int drawingStartLocation, boolean showKeyboard, String type, String referer);

	void openUserPofile(String userId);

	void setView(RevivalView view);

	void downloadVideo(String url);
}

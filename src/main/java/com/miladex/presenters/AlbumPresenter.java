/*
 * Contract for the album screen presenter: page revivals into the view, react to item taps, and
 * open other users' profiles.
 */
package com.miladex.presenters;

import android.view.View;
import android.widget.ImageView;

import com.miladex.entities.Revival;
import com.miladex.ui.views.AlbumView;

/**
 * AlbumPresenter interface.
 */
public interface AlbumPresenter extends Presenter {
  void setView(AlbumView albumView);

  void getData(boolean showLoading, boolean refresh);

  void onClickItem(View v, Revival viewModel, ImageView sharedImageView);

  void openProfile(String userId);
}

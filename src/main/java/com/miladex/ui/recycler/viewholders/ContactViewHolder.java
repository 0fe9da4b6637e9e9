/*
 * Holds a contact row's views, including a text for username or mobile and a check box.
 * ButterKnife.bind fills them from the row view in the constructor.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.container) public RelativeLayout container;
  @Bind(R.id.info) public RelativeLayout info;
  @Bind(R.id.avatar) public ImageView avatar;
  @Bind(R.id.name) public TextView name;
  /**
   * Bound to R.id.username_or_mobile.
   */
  @Bind(R.id.username_or_mobile) public TextView user;
  @Bind(R.id.check_contact) public CheckBox checkBox;

  public ContactViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}

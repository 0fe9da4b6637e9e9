/*
 * Holds a closed revival row's views. TimeLineAdapter's onBindCloseViewHolder fills avatar, name,
 * date and title and sets the tap listener on container; info and open are bound here as well.
 */
package com.miladex.ui.recycler.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;

public class CloseRevivalViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.container) public RelativeLayout container;
  @Bind(R.id.info) public RelativeLayout info;
  @Bind(R.id.avatar) public ImageView avatar;
  @Bind(R.id.name) public TextView name;
  @Bind(R.id.date) public TextView date;
  @Bind(R.id.title) public TextView title;
  @Bind(R.id.open) public TextView open;

  public CloseRevivalViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}

/*
 * Reports taps on a Revival item, with its view, preview image and position, or a tap on an
 * author's avatar by username.
 */
package com.miladex.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.miladex.entities.Revival;

public interface OnItemClickListener {

    void onItemClick(View view, Revival revival, ImageView vTransitionPreview, int position);
    void onAvatarClick(String username);
}

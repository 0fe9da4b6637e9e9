/*
 * Wires the six view fields of a NotificationViewHolder to ids with a notification_ prefix, plus
 * the shared container and info ids. Each field name is shorter than its id, and the description
 * strings always use the field name. unbind clears all six references.
 */
package com.miladex.ui.recycler.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;

public class NotificationViewHolder$$ViewBinder<T extends NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    // notification_avatar fills avatar. If the layout lacks this id, findRequiredView throws and
    // stops the bind, and fields assigned earlier stay set.
    view = finder.findRequiredView(source, R.id.notification_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.notification_avatar, "field 'avatar'");
    // The title view lands in the field called name, which keeps this holder's field names in line
    // with the other row holders.
    view = finder.findRequiredView(source, R.id.notification_title, "field 'name'");
    target.name = finder.castView(view, R.id.notification_title, "field 'name'");
    view = finder.findRequiredView(source, R.id.notification_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.notification_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.notification_time, "field 'time'");
    target.time = finder.castView(view, R.id.notification_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.info = null;
    target.avatar = null;
    target.name = null;
    target.icon = null;
    target.time = null;
  }
}

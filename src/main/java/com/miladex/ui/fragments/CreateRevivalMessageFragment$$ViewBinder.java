/*
 * Binds the message step's title field, multi-line message field and next button (stored as send)
 * after the parent binder's own bindings. No click handlers are attached here, since the fragment
 * sets its own. unbind clears these three fields after the parent's cleanup.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.widgets.MultiLineText;

public class CreateRevivalMessageFragment$$ViewBinder<T extends CreateRevivalMessageFragment> extends CreateRevivalCommonFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // Layout id next is stored in the field named send.
    view = finder.findRequiredView(source, R.id.next, "field 'send'");
    target.send = finder.castView(view, R.id.next, "field 'send'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
    target.message = null;
    target.send = null;
  }
}

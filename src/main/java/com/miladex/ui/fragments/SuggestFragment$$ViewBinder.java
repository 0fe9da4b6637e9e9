/*
 * Looks up the message field and send button in a SuggestFragment's view tree and stores them in
 * its fields. It also routes taps on send to the fragment's onCLick, and unbind clears both fields
 * again.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miladex.R;

public class SuggestFragment$$ViewBinder<T extends SuggestFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the string only names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
        view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onCLick'");
        target.send = finder.castView(view, R.id.send, "field 'send'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so
        // rapid repeated taps do not each call onCLick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the fragment's view is gone.
        target.message = null;
        target.send = null;
    }
}

/*
 * Binds the six views of a TutorialFragment page to its fields by id: title, icon, short and long
 * text, and the two buttons. unbind sets each field back to null. findRequiredView fails at bind
 * time if an id is missing from the inflated layout. castView fails if the view under that id does
 * not match the field's type.
 */
package com.miladex.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miladex.R;

public class TutorialFragment$$ViewBinder<T extends TutorialFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.icon, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.icon, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.info_text_short, "field 'titleShort'");
        target.titleShort = finder.castView(view, R.id.info_text_short, "field 'titleShort'");
        // The field titleLong and the id infor_text_long are linked only here, so renaming either
        // one means changing this line and the description strings.
        view = finder.findRequiredView(source, R.id.infor_text_long, "field 'titleLong'");
        target.titleLong = finder.castView(view, R.id.infor_text_long, "field 'titleLong'");
        view = finder.findRequiredView(source, R.id.button_facebook, "field 'facebook'");
        target.facebook = finder.castView(view, R.id.button_facebook, "field 'facebook'");
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here, and a field added to bind but left out here
        // would keep its view alive.
        target.titleTxt = null;
        target.imageView = null;
        target.titleShort = null;
        target.titleLong = null;
        target.facebook = null;
        target.button = null;
    }
}

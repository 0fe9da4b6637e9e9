/*
 * Connects the twelve views of a user-profile screen to a UserProfileFragment's fields by id. They
 * are the header images and texts, loading bar, list, empty and blocked panels, toolbar and
 * floating button. bind finds each id in the source view with findRequiredView, which throws if
 * the id is absent, then casts the view to the field's type. unbind sets each field back to null
 * so the fragment keeps no views after its layout is gone. When a view is added or removed, its
 * id, its description string and its line in unbind must change together.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miladex.R;

import mbanje.kurt.fabbutton.FabButton;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The third argument only names the field in the error raised when the lookup fails, such
        // as "field 'background'".
        view = finder.findRequiredView(source, R.id.image_background, "field 'background'");
        // The field's type picks the cast target. A view of another class under this id fails
        // here rather than later inside the fragment.
        target.background = finder.castView(view, R.id.image_background, "field 'background'");
        view = finder.findRequiredView(source, R.id.info_header, "field 'infoHeader'");
        target.infoHeader = finder.castView(view, R.id.info_header, "field 'infoHeader'");
        view = finder.findRequiredView(source, R.id.user_image, "field 'userImage'");
        target.userImage = finder.castView(view, R.id.user_image, "field 'userImage'");
        view = finder.findRequiredView(source, R.id.full_name, "field 'fullName'");
        target.fullName = finder.castView(view, R.id.full_name, "field 'fullName'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_thanks, "field 'userThanks'");
        target.userThanks = finder.castView(view, R.id.user_thanks, "field 'userThanks'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
        // The list id is cast to RecyclerView, the type the fragment configures in initRecycler.
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.empty_profile, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_profile, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.empty_user_blocked, "field 'blockedView'");
        target.blockedView = finder.castView(view, R.id.empty_user_blocked, "field 'blockedView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The layout must hold a FabButton from the fabbutton library under this id, since the
        // fragment calls its progress and icon methods.
        view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    }

    @Override
    public void unbind(T target) {
        // Each of the twelve fields bound above is cleared here; a field missing from this list
        // would keep its view alive.
        target.background = null;
        target.infoHeader = null;
        target.userImage = null;
        target.fullName = null;
        target.userName = null;
        target.userThanks = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.blockedView = null;
        target.toolbar = null;
        target.fab = null;
    }
}

/*
 * Confirmation screen for deleting the account, driven by a presenter that survives recreation of
 * the screen. onSaveInstanceState detaches the view and parks the presenter in PresenterHolder;
 * createPresenter picks it up again or builds a new one; onDestroy drops it once the activity is
 * really finishing. A delete tap runs the presenter, whose success closes the activity with a
 * result flag, while cancel closes it without the flag.
 */
package com.miladex.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.callbacks.OnLoadersListener;
import com.miladex.presenters.DeleteAccountPresenter;
import com.miladex.presenters.DeleteAccountPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.views.DeleteAccountView;

public class DeleteAccountFragment extends BaseFragment implements DeleteAccountView {

    /**
     * Set through setListener; the loading methods call it directly, so it must be set before the
     * presenter reports loading.
     */
    OnLoadersListener onLoadersListener;


    DeleteAccountPresenter presenter;

    @Bind(R.id.delete)
    Button delete;

    @Bind(R.id.cancel)
    Button cancel;

    @Bind(R.id.img_logo_cry)
    ImageView logoCry;


    @Override
    protected int getContentView() {
        return R.layout.fragment_delete_account;
    }

    @Override
    protected void setupLayout() {
        // The logo's background must be an AnimationDrawable, or the cast on the next line throws.
        presenter = createPresenter();
        presenter.create();
        ((AnimationDrawable) logoCry.getBackground()).start();
    }

    public void setListener(OnLoadersListener onLoadersListener) {
        this.onLoadersListener = onLoadersListener;
    }

    @OnClick(R.id.delete)
    public void delete() {
        presenter.execute();

    }

    @OnClick(R.id.cancel)
    public void cancel() {
        exit(false);
    }


    public DeleteAccountPresenter createPresenter() {
        // Reuses a presenter parked by onSaveInstanceState and reattaches this fragment as its
        // view; otherwise builds a fresh one bound to this fragment and its activity.
        DeleteAccountPresenter presenter = PresenterHolder.getInstance().getPresenter(DeleteAccountFragment.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new DeleteAccountPresenterImpl(this, getActivity());
        }

        return presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the parked presenter when the activity is only being recreated, and removes it
        // when the activity is leaving for good.
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(DeleteAccountFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        presenter.setView(null);
        PresenterHolder.getInstance().putPresenter(DeleteAccountFragment.class, presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reattaches the view that onSaveInstanceState detached when the screen was left and is
        // now shown again without being recreated.
        presenter.setView(this);
    }


    @Override
    public void showError(String message) {
    }

    @Override
    public void success() {
        exit(true);
    }

    private void exit(boolean deleted) {
        Intent returnIntent = new Intent();
        // Both paths return RESULT_OK; callers tell a deletion apart by the extra, which is added
        // only when deleted is true, and only then is openSuggest called.
        if (deleted) {
            returnIntent.putExtra("com.miladex.EXTRA_SETTINGS_DELETE_ACCOUNT", true);
            presenter.openSuggest();
        }
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        onLoadersListener.showLoading();
    }

    @Override
    public void hideLoading() {
        onLoadersListener.hideLoading();
    }
}

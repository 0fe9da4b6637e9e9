package com.miladex.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.miladex.utils.ToastUtils;

/**
 * Base of the app's screens. Subclasses give their layout in getContentView and fill the bound
 * views in setupLayout.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // Binding must come before setupLayout, which reads every bound view.
        ButterKnife.bind(this, view);
        setupLayout();
        return view;
    }

    protected abstract int getContentView();

    protected abstract void setupLayout();

    protected void showToastMessage(String message) {
        ToastUtils.showToast(getActivity(), message);
    }
}

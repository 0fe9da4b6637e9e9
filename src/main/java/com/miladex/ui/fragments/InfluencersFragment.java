/*
 * Lists influencer users and lets the user follow or unfollow them or open their profiles,
 * forwarding each action to an InfluencersPresenter. The presenter loads the list when setupLayout
 * calls execute and hands it back through success, which fills the adapter. The presenter is
 * stored in PresenterHolder under this class when state is saved. createPresenter reuses it and
 * reattaches the view, and it is removed only when the activity is finishing.
 */
package com.miladex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.callbacks.OnItemInfluencerClickListener;
import com.miladex.entities.User;
import com.miladex.presenters.InfluencersPresenter;
import com.miladex.presenters.InfluencersPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.recycler.InfluencersAdapter;
import com.miladex.ui.views.InfluencersView;

import java.util.List;

public class InfluencersFragment extends BaseFragment implements InfluencersView, OnItemInfluencerClickListener {

    @Bind(R.id.influencers_list)
    public RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private InfluencersAdapter influencersAdapter;

    private InfluencersPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_influencers;
    }

    @Override
    protected void setupLayout() {
        // The recycler and adapter are set up before execute, so the adapter already exists when
        // success delivers the list.
        initContactsRecycler();
        presenter = createPresenter();
        presenter.execute();
    }

    public InfluencersPresenter createPresenter(){
        // The key is InfluencersFragment.class, the same key that onSaveInstanceState and
        // onDestroy use.
        InfluencersPresenter presenter = PresenterHolder.getInstance().getPresenter(InfluencersFragment.class);
        if(presenter != null){
            presenter.setView(this);
        }else{
            presenter = new InfluencersPresenterImpl(this, getActivity());
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only removed when the activity itself is finishing, so a recreated fragment can still
        // reuse the held presenter.
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(InfluencersFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the presenter so the next createPresenter call returns it instead of building a
        // new one.
        PresenterHolder.getInstance().putPresenter(InfluencersFragment.class, presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initContactsRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        influencersAdapter = new InfluencersAdapter(getActivity());
        // Row follow, unfollow and profile taps come back to this fragment through the listener
        // methods below.
        influencersAdapter.setClickListener(this);
        recyclerView.setAdapter(influencersAdapter);
    }

    @Override
    public void success(List<User> influencers) {
        // Replaces the adapter's items with the delivered list.
        influencersAdapter.setItems(influencers);
    }

    @Override
    public void followSucess() {

    }

    @Override
    public void unfollowSucess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onFollow(String id) {
        presenter.follow(id);
    }

    @Override
    public void onUnfollow(String id) {
        presenter.unfollow(id);
    }

    @Override
    public void openUserProfile(String userId) {
        presenter.openUserProfile(userId);
    }
}

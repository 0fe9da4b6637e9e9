package com.miladex.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.miladex.R;

/**
 * Hosts the album of revivals. The fragment is declared in the layout and loads its own data.
 */
public class AlbumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.album_title);
    }
}

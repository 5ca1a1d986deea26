package com.priroto.activity;

import android.os.Bundle;

import com.priroto.R;
import com.priroto.base.BaseActivity;

/**
 * The dinner page that the home tab's dinner entry opens.
 */
public class DinnerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinner);
        // Shown in the action bar, which BaseActivity sets up with a back arrow.
        setTitle("晚餐");
    }
}

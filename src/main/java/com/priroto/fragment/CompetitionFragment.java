/*
 * Shows the competition tab by inflating its layout without attaching it to the container, then
 * hands the root view to FragmentUtils.initFragment before returning it.
 */
package com.priroto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.R;
import com.priroto.utils.FragmentUtils;

/**
 * The competition tab.
 */
public class CompetitionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition, container, false);
        // Runs before the view is returned, so its setup is in place by the time the fragment
        // appears.
        FragmentUtils.initFragment(view);
        return view;
    }
}

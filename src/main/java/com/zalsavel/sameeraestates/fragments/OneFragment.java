/*
 * Fragment whose page is the fragment_one layout, inflated without attaching to the container
 * because the fragment manager adds the returned view itself.
 */
package com.zalsavel.sameeraestates.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalsavel.sameeraestates.R;

/**
 * The page of one dashboard tab.
 */
public class OneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, container, false);
    }
}

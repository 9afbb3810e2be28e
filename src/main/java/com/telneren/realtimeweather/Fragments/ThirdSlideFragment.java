package com.telneren.realtimeweather.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneren.realtimeweather.R;

/**
 * Slide 3 of the widget guide: its title, description and guide_step_2 image.
 */
public class ThirdSlideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_third_slide, container, false);
    }
}

/*
 * Inflates the frg_concepts layout and adds no behaviour, because initview is empty.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valralix.studysmart.R;

public class frg_blank extends Fragment {
    View mainview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_concepts, container, false);
        initview();

        return mainview;
    }

    private void initview() {
    }
}

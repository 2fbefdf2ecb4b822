/*
 * Fragment that shows one already formatted value string passed in through newInstance. The value
 * travels in the arguments Bundle, so it is still there when the system recreates the fragment.
 */
package com.LorveZa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorveZa.R;

/**
 * The portfolio's current value inside a ring.
 */
public class ChartFragment extends Fragment {

    private static final String ARG_CURRENT_VALUE = "currentValue";

    public static ChartFragment newInstance(String currentValue) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_VALUE, currentValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        TextView txtValue = (TextView) view.findViewById(R.id.txt_chart_value);
        // A fragment created without newInstance has no arguments; the text is then left empty
        // instead of causing a crash.
        txtValue.setText(getArguments() != null ? getArguments().getString(ARG_CURRENT_VALUE) : "");
        return view;
    }
}

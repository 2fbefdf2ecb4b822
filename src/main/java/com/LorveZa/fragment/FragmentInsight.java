package com.LorveZa.fragment;

import androidx.fragment.app.Fragment;

/**
 * Insights tab fragment.
 */
public class FragmentInsight extends Fragment {
}

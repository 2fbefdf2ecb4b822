package com.LorveZa.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorveZa.fragment.FragmentActLater;
import com.LorveZa.fragment.FragmentActNow;

/**
 * The two actionable tabs: "Act Now" at position 0 and "Act Later" at position 1. The fragments it
 * makes are kept for the getters, which return null until the pager has asked for them.
 */
public class ActionableTabPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{"Act Now", "Act Later"};
    private FragmentActNow fragmentActNow;
    private FragmentActLater fragmentActLater;

    public ActionableTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                fragmentActNow = FragmentActNow.newInstance();
                return fragmentActNow;
            case 1:
                fragmentActLater = FragmentActLater.newInstance();
                return fragmentActLater;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public FragmentActNow getFragmentActNow() {
        return fragmentActNow;
    }

    public FragmentActLater getFragmentActLater() {
        return fragmentActLater;
    }
}

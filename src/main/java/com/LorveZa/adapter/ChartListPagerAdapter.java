/*
 * Supplies two pager pages: a chart page built from the currentValue string given to the
 * constructor, and a client list page. getItem creates a new fragment for positions 0 and 1, and
 * getPageTitle returns titles in the same order, so both switches must stay in step with getCount.
 */
package com.LorveZa.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorveZa.fragment.ChartFragment;
import com.LorveZa.fragment.ClientListFragment;

public class ChartListPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds the last fragment getItem created. FragmentPagerAdapter calls getItem only when the
     * FragmentManager has no fragment for that page yet.
     */
    ChartFragment chartFragment;
    ClientListFragment listFragment;
    String currentValue;

    public ChartListPagerAdapter(FragmentManager fm, String currentValue) {
        super(fm);
        this.currentValue = currentValue;
    }

    @Override
    public Fragment getItem(int position) {
        // Return the corresponding fragment
        // depending on the position number
        switch (position) {
            case 0:
                chartFragment = ChartFragment.newInstance(currentValue);

                return chartFragment;
            case 1:
                listFragment = new ClientListFragment();
                return listFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Return the total number of pages
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        switch (position) {
            case 0:
                return "DONUT VIEW";
            case 1:
                return "LIST VIEW";
            default:
                return null;
        }
    }

}

/*
 * Builds pager pages from a tab count and a mode string given to the constructor. Page 0 is a
 * plain empty Fragment. Page 1 is chosen by the mode, matched ignoring case: "investment" gives
 * investor details, while "scheme" or any other text gives scheme details. Page 2 is investor
 * details. A count above 3 makes getItem return null for the extra pages.
 */
package com.LorveZa.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.LorveZa.fragment.InvestorDetailFragment;
import com.LorveZa.fragment.SchemeDetailFragment;

public class SchemeInvesterTabAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String showTabNameFactsheet;

    public SchemeInvesterTabAdapter(FragmentManager fm, int NumOfTabs,String showTabNameFactsheet) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.showTabNameFactsheet = showTabNameFactsheet;
    }

    @Override
    public int getCount() {
        return this.mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new Fragment();
            case 1:
                // The mode string must not be null, or this call throws NullPointerException when
                // page 1 is built.
                if(showTabNameFactsheet.equalsIgnoreCase("scheme")) {
                    return new SchemeDetailFragment();
                }else if(showTabNameFactsheet.equalsIgnoreCase("investment")){
                    return new InvestorDetailFragment();
                }else{
                    return new SchemeDetailFragment();
                }
            case 2:
                return new InvestorDetailFragment();
            default:
                return null;
        }
    }


}

/*
 * Builds the home screen tabs, one page per title passed in, choosing each fragment by its
 * position and by how many titles there are. With two titles the pages are portfolio then SIP.
 * With any other count they are transact, portfolio, online transaction client and SIP at
 * positions 0 to 3. Page titles are read straight from the same array, so the caller must order
 * them to match.
 */
package com.LorveZa.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorveZa.fragment.FragmentInsight;
import com.LorveZa.fragment.FragmentMyPortfolia;
import com.LorveZa.fragment.FragmentMySip;
import com.LorveZa.fragment.FragmentOnlineTxnClient;
import com.LorveZa.fragment.FragmentTransact;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private String tabTitles[];


    private FragmentTransact fragmentTransact;
    private FragmentMySip fragmentMySip;
    private FragmentMyPortfolia fragmentMyPortfolia;
    private FragmentOnlineTxnClient fragmentTxnClient;
    private FragmentInsight fragmentInsight;

    public HomePagerAdapter(FragmentManager fm, Context context, String[] tabTitles) {

        super(fm);
        this.tabTitles = tabTitles;
    }

    /**
     * Returns the portfolio fragment that getItem created most recently, or null if that page has
     * not been created yet.
     */
    public FragmentMyPortfolia getFragmentMyPortfolia()
    {
        return fragmentMyPortfolia;
    }

    @Override
    public int getCount() {

        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        System.out.println("inside the Fragment getItem method");
        switch (position) {
            case 0:

                // The title count picks the layout: two titles put the portfolio at position 0,
                // while four put transact there and move the portfolio to position 1.
                if(tabTitles.length==2) {

                    fragmentMyPortfolia = FragmentMyPortfolia.newInstance();
                    System.out.println("inside the Fragment getItem method 2");
                    return fragmentMyPortfolia;
                }else {
                    fragmentTransact = FragmentTransact.newInstance();
                    System.out.println("inside the Fragment getItem method 1");
                    return fragmentTransact;
                }

            case 1:

                if(tabTitles.length==2) {

                    fragmentMySip = FragmentMySip.newInstance();
                    System.out.println("inside the Fragment getItem method 3");
                    return fragmentMySip;
                }else
                {
                    fragmentMyPortfolia = FragmentMyPortfolia.newInstance();
                    System.out.println("inside the Fragment getItem method 2");
                    return fragmentMyPortfolia;
                }

            case 2:

                // Positions 2 and 3 are reached only when there are more than two titles.
                fragmentTxnClient=FragmentOnlineTxnClient.newInstance();
                System.out.println("inside the Fragment getItem method 3");
                return fragmentTxnClient;

            case 3:
                fragmentMySip = FragmentMySip.newInstance();
                System.out.println("inside the Fragment getItem method 3");
                return fragmentMySip;

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabTitles[position];

    }
}

/*
 * Supplies a two-page pager whose tabs are titled "Profile" and "Folio Details". getItem builds a
 * new fragment for the page asked for and keeps the latest one in a field. The profile page
 * receives the menu callback given to the constructor. The FragmentManager normally calls getItem
 * only for a page it does not hold yet.
 */
package com.LorveZa.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.LorveZa.callback.ClientProfileMenuInterface;
import com.LorveZa.fragment.ClientFolioFragment;
import com.LorveZa.fragment.ClientProfileFragment;

public class ProfileFolioAdapter extends FragmentPagerAdapter {
    ClientProfileMenuInterface clientProfileMenuInterface;
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"Profile", "Folio Details"};
    ClientProfileFragment clientProfileFragment;
    ClientFolioFragment clientFolioFragment;


    public ProfileFolioAdapter(FragmentManager fragmentManager, ClientProfileMenuInterface clientProfileMenuInterface) {
        super(fragmentManager);
        this.clientProfileMenuInterface = clientProfileMenuInterface;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 throw ArrayIndexOutOfBoundsException; the pager only asks for
        // positions below getCount, which is 2.
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                clientProfileFragment = ClientProfileFragment.newInstance(clientProfileMenuInterface);
                return clientProfileFragment;
            case 1:
                clientFolioFragment = ClientFolioFragment.newInstance();
                return clientFolioFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}

package com.LorveZa.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.adapter.ProfileFolioAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.CallProfileUpdateAPIInterface;
import com.LorveZa.callback.ClientProfileMenuInterface;
import com.LorveZa.util.Utils;
import com.google.android.material.tabs.TabLayout;

/**
 * Family profiles: a pager with the profile rows (ClientProfileFragment) and the client's folios
 * (ClientFolioFragment). The profile page shows and hides the save item through
 * ClientProfileMenuInterface, and the save item runs the update callback it registered (offline
 * it only says so, as ProfileActivity does).
 */
public class ProfileFolioActivity extends BaseActivity implements ClientProfileMenuInterface {
    public MenuItem menuSave;
    private CallProfileUpdateAPIInterface updateApiInterface;
    private boolean isbackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_profile_folio);

        setUpBackToolbar(getString(R.string.profile_folio_title));

        ViewPager viewPager = findViewById(R.id.profile_folio_pager);
        viewPager.setAdapter(new ProfileFolioAdapter(getSupportFragmentManager(), this));
        TabLayout tabLayout = findViewById(R.id.profile_folio_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Called by ClientProfileFragment when its view is created; the save item runs this callback.
     */
    public void updateApi(CallProfileUpdateAPIInterface callback) {
        updateApiInterface = callback;
    }

    @Override
    public void setSaveMenuVisible(boolean isMenuItemVisible) {
        menuSave.setVisible(isMenuItemVisible);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_folio, menu);
        menuSave = menu.findItem(R.id.action_save_folio);
        // Save stays hidden until the profile page puts a field into edit mode.
        menuSave.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_folio) {
            if (Utils.isNetworkAvailable()) {
                updateApiInterface.callProfileUpdateApi();
            } else {
                Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftKeyboard(this);
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exit other than back marks the app as backgrounded.
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }
}

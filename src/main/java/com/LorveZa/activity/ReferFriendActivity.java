/*
 * Gives a "Refer a Friend" screen with two buttons, each of which replaces the fragment in one
 * container: one with a contact picker, the other with a referral entry form. The toolbar's back
 * arrow behaves like the system back button.
 */
package com.LorveZa.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.LorveZa.R;
import com.LorveZa.fragment.FragmentAllContacts;
import com.LorveZa.fragment.FragmentReferFriendRegistraton;

/**
 * This class is extending BaseActivity and containing the refer a friends.<br/>
 */

public class ReferFriendActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
		setContentView(R.layout.activity_refer_friend_page);
		init();
		setUpToolBar();

	}
	private void init() {
		Button btn_contact_details= (Button)findViewById(R.id.btnContactDetails);
		Button btn_select_contact = (Button) findViewById(R.id.btnSelectContact);
		// Each tap creates a new fragment instance, so any entries in the previous one are
		// discarded.
		btn_select_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment(new FragmentAllContacts());
			}
		});

		btn_contact_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment(new FragmentReferFriendRegistraton());
			}
		});
	}


	/**
	 * set up Tool bar
	 */
	private void setUpToolBar() {
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar is set up only if the layout has one; otherwise the screen has no back
		// arrow.
		if (myToolbar != null) {
			myToolbar.setNavigationIcon(R.drawable.back_button);
			myToolbar.setTitle(" Refer a Friend");
			setSupportActionBar(myToolbar);
			myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	private void loadFragment(Fragment friendFragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// The transaction is not added to the back stack, so pressing back leaves the activity
		// rather than returning to the previous fragment.
		ft.replace(R.id.frame_layout, friendFragment);
		ft.commit();
	}

}

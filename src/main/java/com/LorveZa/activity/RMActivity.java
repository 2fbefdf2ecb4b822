/*
 * Shows the user's advisor (name, photo and firm logo) on a short transitional screen, then moves
 * on. On create it first rejects rooted devices, then uses the advisor record cached in
 * DatabaseManager, or, when none is cached and the network is up, starts a token request whose
 * "getToken" and "getARNList" outcomes are handled in taskComplete. A successful ARN list fetch
 * stores its first entry in the database and re-enters getDataFromDatabase, so displayed data
 * always comes from the database. setToUI and the no-record path both schedule navigateView on the
 * shared handler, and onDestroy clears that handler. Most failure paths call navigateView at once
 * unless an image has already loaded.
 */
package com.LorveZa.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.OnTaskCompletionListener;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is extending BaseActivity and containing the advisor details.<br/>
 * 
 */

public class RMActivity extends BaseActivity implements OnTaskCompletionListener {

	private ImageView imageviewadvisorlogo, imageviewRm;
	private CustomTextView textviewRm;
	private Resources mResources;
	private Call<ARNListResponse> activateResponseCall;
	List<ARNListResponse.ResponseListObject> listResponse = new ArrayList<ARNListResponse.ResponseListObject>();
	ARNListResponse.ResponseListObject advisor;
	/**
	 * Set to true when the photo or logo bitmap arrives; failure callbacks then skip the immediate
	 * navigateView, leaving navigation to the timer setToUI posted.
	 */
	boolean isImageload = false;
	ProgressBar progressbar;
	/**
	 * Millisecond timestamp as a string, stamped in onResume and sent with the screen id to
	 * analytics in onPause.
	 */
	private String start_time="";
	// Runs the delayed navigation; cleared when the screen is destroyed.
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        OFAApplication.getInstance().setIsAppBackground(false);
		setContentView(R.layout.activity_rm);
		mResources = getResources();
		// On a rooted device only the exit dialog is shown: no views are bound and no data is
		// loaded.
		if (Utils.isDeviceRooted()) {
			Utils.showAlertDialogAndExitApp(this);
		}else{
			// Registered before any token request so that the results can reach taskComplete.
			taskCompletionListener = this;
		initUI();

		// A cached advisor record skips the network entirely.
		if (DatabaseManager.getInstance(this).getRmData() != null) {
			getDataFromDatabase();
		} else {
			if (Utils.isNetworkAvailable()) {
				showProgressDialog(this, "Loading...", "");
				apiTokenCall();
			} else {
				// Without a cached record or a network connection, only a message is shown and no
				// navigation is scheduled.
				Toast.makeText(this,
						getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT)
						.show();
			}
		}
		
		}
	}

	/**
	 * Initialize the view
	 */
	private void initUI() {
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		imageviewadvisorlogo = (ImageView) findViewById(R.id.imageviewadvisorlogo);
		imageviewRm = (ImageView) findViewById(R.id.imageviewRm);
		textviewRm = (CustomTextView) findViewById(R.id.textviewRm);
	
	}

	/**
	 * This method will navigate user to MainActivity
	 */
	private void navigateView() {
		// Extras mean the screen was opened from inside the app, so it just closes; otherwise the
		// login flag is stored and MainActivity is opened in its place.
		if (getIntent().getExtras() != null) {
			finish();
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		} else {
			try {
				OfaSharedPreferences.putObject("is_login", true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(RMActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}

	}

	/**
	 * Get detail from database
	 */
	private void getDataFromDatabase(){
		advisor = DatabaseManager.getInstance(this).getRmData();
		if (advisor != null) {
			setToUI();
		} else {
			// With no stored record there is nothing to show, so the screen waits 5 seconds and
			// then navigates.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProgressDialog();
					navigateView();
				}
			}, 5 * 1000L); // 5 seconds
		}
	}
	/**
	 * Data are set to UI for advisor details
	 */
	private void setToUI() {
		// For example, salutation "Dr", first name "A" and last name "B" give "Your trusted
		// Advisor \nDr. A B"; with no salutation and no first name, only the last name follows the
		// newline.
		if (advisor.getSalutation()!=null && advisor.getSalutation().length()>0) {
			textviewRm.setText("Your trusted Advisor \n" + advisor.getSalutation() +". " + advisor.getFirstName() + " "+ advisor.getLastName());
		} else 	if (advisor.getFirstName()!=null) {
			textviewRm.setText("Your trusted Advisor \n" + advisor.getFirstName() + " "+advisor.getLastName());
		} else {
			textviewRm.setText("Your trusted Advisor \n " +  advisor.getLastName());
		}

		try {
			if (advisor.getPhoto() != null) {
				String photo = advisor.getPhoto();
				if (photo.trim().length() > 0) {
					// The image URL is the stored base URL with the photo path appended directly,
					// with no separator added.
					String image_url = (String) OfaSharedPreferences.getObject("baseurl");
					Glide.with(getApplicationContext()).load(image_url + photo).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imageviewRm) {
						@Override
						protected void setResource(Bitmap resource) {
							isImageload  = true;
							progressbar.setVisibility(View.GONE);
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(mResources, resource);
							// The radius of 40 is in pixels, so how round the corners look depends
							// on the bitmap size.
							circularBitmapDrawable.setCornerRadius(40);
							circularBitmapDrawable.setAntiAlias(true);
							imageviewRm.setImageDrawable(circularBitmapDrawable);
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							super.onLoadFailed(e, errorDrawable);
							imageviewRm.setImageResource(R.drawable.ic_user);
							progressbar.setVisibility(View.GONE);
						}
					});
				} else {
					// A blank photo path gets the default icon and hides the spinner without any
					// network load.
					imageviewRm.setImageResource(R.drawable.ic_user);
					progressbar.setVisibility(View.GONE);
				}
			}

			// Unlike the photo, the logo path is not checked for blank text before loading.
			if (advisor.getLogo() != null) {
				String logo = advisor.getLogo();
				String image_url = (String) OfaSharedPreferences.getObject("baseurl");
				Glide.with(getApplicationContext()).load(image_url + logo).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imageviewadvisorlogo) {
					@Override
					protected void setResource(Bitmap resource) {
					
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(mResources, resource);
						circularBitmapDrawable.setCornerRadius(40);
						circularBitmapDrawable.setAntiAlias(true);
						imageviewadvisorlogo.setImageDrawable(circularBitmapDrawable);
						isImageload = true;
					}
				});
			}
		} catch (Exception e) {
			
		}
		// Navigation is scheduled 2.5 seconds after display whether or not the images have
		// finished loading.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				navigateView();
			}
		}, 2500L);
		
	}

	/**
	 * Handles the result of the token and ARN list calls
	 * 
	 */
	@Override
	public void taskComplete(boolean isTaskComplete, String api, Object responseObject) {
		// The API name selects the branch; any other name is ignored.
		if (api.equalsIgnoreCase("getToken")) {
			if (isTaskComplete) {
				try {
					// The cache is checked again so that a record stored after onCreate is not
					// fetched a second time.
					if (DatabaseManager.getInstance(this).getRmData() == null) {
						// The party id is stored as an Integer and turned into text; if the cast
						// fails, the exception is only logged and no request or navigation
						// follows.
						String partyId = "" + (Integer) OfaSharedPreferences.getObject("partyId");
						apiCallGetARNList(partyId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				dismissProgressDialog();
				if (!isImageload) {
					navigateView();
				}
			}
		} else if (api.equalsIgnoreCase("getARNList")) {
			// The spinner is dismissed on both outcomes; success goes back through the database
			// read, which displays the record and schedules navigation.
			dismissProgressDialog();
			if (isTaskComplete) {
				getDataFromDatabase();
			} else {
				if (!isImageload) {
					navigateView();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.currentTimeForEnterPin(this);
	}

	@Override
	protected void onDestroy() {
		// Pending delayed navigation is dropped so that it cannot start activities after this
		// screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * This method gets the Relationship Manager Details.<br/>
	 * 
	 * @param partyId
	 */
	public void apiCallGetARNList(String partyId) {
		// The request body carries only the party id; the other header values are passed as fixed
		// literals.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("partyId", "" + partyId);
		ApiManager.getApiInstance()
				.getARNList("application/json",
						OFAApplication.getInstance().getStrToken(),
						"31010",
						"00:0a:95:9d:68:16",
						"27827", map)
				.enqueue(new Callback<ARNListResponse>() {
					@Override
					public void onResponse(Call<ARNListResponse> call,
							Response<ARNListResponse> response) {
						int statusCode = response.code();
						dismissProgressDialog();
						ARNListResponse arnListResponse = response.body();
						// Success needs HTTP 200, a body, a "success" status (case ignored) and a
						// non-empty list; every other combination navigates at once unless an
						// image has loaded.
						if (statusCode == 200
								&& arnListResponse != null
								&& arnListResponse.getStatus() != null) {
							if (arnListResponse.getStatus().equalsIgnoreCase(
									"success") && arnListResponse.getResponseListObject() != null
									&& !arnListResponse.getResponseListObject().isEmpty()) {
								List<ARNListResponse.ResponseListObject> responseListObject = arnListResponse
										.getResponseListObject();
								// Only the first list entry is kept; an empty list takes the
								// failure path below.
								DatabaseManager.getInstance(RMActivity.this).insertRmData(responseListObject.get(0));
								getDataFromDatabase();
								try {
									// The photo path is also saved to preferences under
									// "adviserimage"; a failure here is only logged, after the
									// display has already started.
									OfaSharedPreferences.putObject("adviserimage",responseListObject.get(0).getPhoto());
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								if (!isImageload) {
									navigateView();
								}
							}
						} else {
							if (!isImageload) {
								navigateView();
							}
						}
					}

					@Override
					public void onFailure(Call<ARNListResponse> call,
							Throwable t) {
						dismissProgressDialog();
						if (!isImageload) {
							navigateView();
						}
					}
				});
	}

	@Override
	protected void onResume() {
        OFAApplication.getInstance().setIsAppBackground(false);
		// The time is restarted on every resume, so each analytics event covers one visible
		// period.
		start_time=String.valueOf(System.currentTimeMillis());
		super.onResume();
	}

	@Override
	protected void onPause() {
		Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_advisornamelogo), start_time);
        OFAApplication.getInstance().setIsAppBackground(false);
		super.onPause();
	}
}

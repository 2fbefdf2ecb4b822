/*
 * Hosts the act-now and act-later tabs in a pager and refreshes their data from the server. When
 * the fragment becomes visible to the user and the network is available, apiTokenCall fetches a
 * token and stores it in OFAApplication, then apiActNowListCall requests the act-now transactions
 * with that token, writes the returned items through insertTrxnListDataList and sends the
 * "UpdateView" local broadcast. That broadcast reaches the receivers of both tab fragments, which
 * reload from the database, as well as this fragment's own receiver. Selecting a tab also reloads
 * that tab's fragment from the database.
 */
package com.LorveZa.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.activity.AppMaintenance;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.adapter.ActionableTabPagerAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.customview.CustomViewPager;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.request.ActionableActNow;
import com.LorveZa.model.response.ActionableActNowResponse;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.model.response.DBActNowDetail;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.util.AppLog;
import com.LorveZa.util.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentActionable extends Fragment {

    /**
     * Public and also returned by getViewPager, so callers outside this class can reach the pager.
     */
    public CustomViewPager viewPager;
    ActionableTabPagerAdapter adapter;
    MenuItem menuItem;
    private CustomTextView txtNotificationCounter;
    /**
     * Holds the body of the latest token response; each apiTokenCall overwrites it.
     */
    GetTokenResponse getTokenResponse;
    private String start_time;
    List<ActionableResponseListObject> actnowData;
    List<DBActNowDetail> actnowList;
    private ViewReceiver viewReceiver;


    public static FragmentActionable newInstance() {
        FragmentActionable fragment = new FragmentActionable();
        return fragment;
    }

    public FragmentActionable() {
        System.out.println(">>>>>>>>>>>>>>FRGMNT.frgmntAct<<<<<<<<<<<<<<<<<<<");
    }

    @Override
    public void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null);
        Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_actionable, container, false);
        // Registered here and unregistered in onDestroyView, so it only lives while this view
        // exists.
        viewReceiver = new ViewReceiver();
        OFAApplication.getInstance().getBroadcastManager()
                .registerReceiver(viewReceiver, new IntentFilter("UpdateView"));
        //Initializing the tablayout
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        viewPager = (CustomViewPager) view.findViewById(R.id.pager);

        viewPager.setPagingEnabled(false);

        // The child fragment manager makes the tab fragments owned by this fragment rather than by
        // the activity.
        adapter = new ActionableTabPagerAdapter(getChildFragmentManager(), getActivity());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Adding onTabSelectedListener to swipe views
        tabLayout.setupWithViewPager(viewPager);
        //Set text Font family and style in Tab
        changeTabsFont(tabLayout);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 reloads the act-now tab and 1 the act-later tab; any other position
                // does nothing. A tab fragment the adapter has not returned yet is skipped.
                switch (position) {
                    case 0:
                        if (adapter.getFragmentActNow() != null) {
                            adapter.getFragmentActNow().bindData();
                        }
                        break;
                    case 1:
                        if (adapter.getFragmentActLater() != null) {
                            adapter.getFragmentActLater().bindData();
                        }
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });


        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.act_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible with a network available a fresh token and list
        // fetch starts; offline, nothing is fetched and the tabs keep showing database contents.
        if (isVisibleToUser) {
            if (Utils.isNetworkAvailable()) {
                apiTokenCall();
            }
        } else {
            System.out.println("FragmentMy.setUserVisibleHint" + isVisibleToUser);
        }
    }

    /**
     * Loads the typeface from the asset path held in a string resource, then walks the tab strip
     * (the first child of the TabLayout) and each tab's children, setting it on every TextView
     * found; two tabs each holding one TextView give two changed views.
     */
    private void changeTabsFont(TabLayout tabLayout) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                getResources().getString(R.string.FONT_PROXIMANOVAREGULAR));
        // Assumes the first child is a ViewGroup of tab views; a different child type throws
        // ClassCastException.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface, Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is requested when the fragment has no activity. The callback runs on the main
     * thread, as Retrofit delivers on Android.
     */
    public void apiTokenCall() {
        if (getActivity() != null) {
            AppLog.d("This is called from " + FragmentActionable.class.getName());

            ApiManager.getApiInstance().getUser("31010").enqueue(new Callback<GetTokenResponse>() {
                @Override
                public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                    int statusCode = response.code();
                    getTokenResponse = response.body();
                    // Success needs status 200, a body and a status of "Success" ignoring case;
                    // only then is the token stored and the list call chained, because
                    // apiActNowListCall reads the stored token.
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        apiActNowListCall();
                    }
                    else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {

                        try {
                            Intent intent1 = new Intent(getContext(), AppMaintenance.class);
                            startActivity(intent1);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    else if (statusCode == 404){

                        try {
                            Intent intent = new Intent(getContext(), AppMaintenance.class);
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetTokenResponse> call, Throwable t) {

                }

            });
        }
    }


    /**
     * Must follow a successful apiTokenCall, since the authorization argument comes from
     * getStrToken. The contact id is sent as text, with an empty last-sync time and a day count of
     * "0".
     */
    public void apiActNowListCall() {
        ActionableActNow actionableActNow = new ActionableActNow();
        actionableActNow.setContactId( "" + OFAApplication.getInstance().getContactId());
        actionableActNow.setLastSyncDateTime("");
        actionableActNow.setNoofDays("0");
        // Both lists are reset before the request, so earlier data is gone even if the call fails.
        actnowList = new ArrayList<DBActNowDetail>();
        actnowData = new ArrayList<>();
        ApiManager.getApiInstance().getActNowTrans("application/json",OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16","27827",actionableActNow).enqueue(new Callback<ActionableActNowResponse>() {
            @Override
            public void onResponse(Call<ActionableActNowResponse> call, Response<ActionableActNowResponse> response) {

                int statusCode = response.code();
                // The user may have left the screen before the answer came.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity)getActivity()).dismissProgressDialog();

                ActionableActNowResponse actionableApi = response.body();

                if (statusCode == 200 && actionableApi != null && actionableApi.getStatus() != null && actionableApi.getStatus().equalsIgnoreCase("Success")) {

                    // A successful answer with an empty list writes nothing and sends no
                    // broadcast, so the tabs are not reloaded.
                    if (actionableApi.getResponseListObject() != null && actionableApi.getResponseListObject().size() > 0) {


                        actnowData = actionableApi.getResponseListObject();
                        if(actnowData != null && actnowData.size() > 0) {
                            DatabaseManager.getInstance(getActivity()).insertTrxnListDataList(actnowData);
                        }
                        // Every registered "UpdateView" receiver reacts: both tabs reload from the
                        // database, and this fragment's receiver updates its counter.
                        OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));

                    }
                } else  if (actionableApi == null) {
                    // A missing body, for example on a non-2xx reply, shows the reload message.
                    Toast.makeText(getActivity(),getResources().getString(R.string.msg_reaload_dashboard),Toast.LENGTH_SHORT).show();
                } else {
                    // A body without "Success" status shows its reason code as the toast text.
                    Toast.makeText(getActivity(),actionableApi.getReasonCode(),Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ActionableActNowResponse> call, Throwable t) {
                // On a transport failure only the progress dialog is dismissed; the lists stay as
                // reset.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity)getActivity()).dismissProgressDialog();
            }
        });


    }

    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Touches the counter only while attached to an activity and only when menuItem is
            // set.
            if (getActivity() != null) {
                if (intent.getAction().equalsIgnoreCase("UpdateView") && menuItem != null) {
                    txtNotificationCounter.setText("" + OFAApplication.getInstance().getUnreadNotificaitonCount());
                }
            }
        }
    }

}

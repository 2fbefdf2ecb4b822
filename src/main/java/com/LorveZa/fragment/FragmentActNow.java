/*
 * Shows act-now detail records from the local database in a swipeable list, or an empty-state text
 * when none come back. onCreateView registers an "UpdateView" receiver and calls initUI, which
 * configures the RecyclerView and calls bindData. bindData gathers the child transaction register
 * ids of the stored act-later records, passes them to getActNowDetail, and hands the result to
 * displayTransactions. Unlike the act-later tab, both database reads run on the calling thread,
 * which is the main thread when called from the lifecycle or the receiver.
 */
package com.LorveZa.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.AdapterFragmentActNow;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.request.ActLater;
import com.LorveZa.model.response.ActionableActNowResponse;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.model.response.DBActNowDetail;
import com.LorveZa.util.Utils;
import com.daimajia.swipe.util.Attributes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FragmentActNow extends Fragment {
    private RecyclerView mRecyclerView;
    public static boolean sortFlag;
    private List<DBActNowDetail> actnowList;
    private AdapterFragmentActNow mActNowAdapter;
    @SuppressLint("StaticFieldLeak")
    public static TextView tvEmptyView;
    CustomTextView txtMessage;
    ActionableActNowResponse actNowResponse;
    private List<ActionableResponseListObject> actnowData;
    private String start_time;
    CustomProgressDialog progressDialog;
    View view;
    FloatingActionButton assetList_fab;
    private Call<ActionableActNowResponse> actNowListResponseCall;
    private boolean isbackPress = false;
    private ViewReceiver viewReceiver;

    public static FragmentActNow newInstance() {
        FragmentActNow fragment = new FragmentActNow();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Fragments need this public no-argument constructor so the framework can recreate them; the
     * print runs on every such creation.
     */
    public FragmentActNow() {
        System.out.println(">>>>>>>>>>>>>>FRGMNT.frgmntActNow<<<<<<<<<<<<<<<<<<<");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_act_now_tab, container, false);
        OFAApplication.getInstance().setIsAppBackground(false);
        viewReceiver = new ViewReceiver();
        OFAApplication.getInstance().getBroadcastManager()
                .registerReceiver(viewReceiver, new IntentFilter("UpdateView"));
        initUI(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so broadcasts stop reaching a destroyed
        // view.
        OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
        super.onDestroyView();
    }

    /**
     * Init UI Elements
     */

    private void initUI(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_actNow);
        mRecyclerView.setAdapter(mActNowAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The layout's view must be a CustomTextView, or this cast throws ClassCastException.
        tvEmptyView = (CustomTextView) view.findViewById(R.id.actNow_empty_view);
        bindData();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports this screen's id with the start time recorded in the last onResume.
        Utils.logAnalyticsEvent(getActivity(),
                getResources().getString(R.string.screen_id_act_now), start_time);
    }

    @Override
    public void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null);
        Log.d("FAnalytics", "setCurrentScreen: " + this.getClass().getSimpleName());
    }

    /**
     * Repeats the emptiness check, so a caller other than bindData still gets the empty-view
     * fallback.
     */
    public void displayTransactions() {

        if (actnowList != null && actnowList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            mActNowAdapter = new AdapterFragmentActNow(getActivity(), actnowList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mActNowAdapter);
            // Single mode of the swipe library keeps at most one row swiped open at a time.
            mActNowAdapter.setMode(Attributes.Mode.Single);

        }
        else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);

        }
    }

    public void bindData() {

        // Runs synchronously on the caller's thread, unlike the act-later tab's load.
        ArrayList<ActLater> actLaterList = DatabaseManager.getInstance(getActivity()).getActLater();
        ArrayList<Integer> childTrxnRegisterIds = new ArrayList<>();
        if (actLaterList != null && actLaterList.size() > 0) {
            for (ActLater actLater : actLaterList) {
                // Every act-later model must be an ActionableResponseListObject or the cast
                // throws; ids of 0 are skipped, so records with ids 12, 0 and 40 give the list
                // [12, 40].
                if (((ActionableResponseListObject) actLater.getModel()).getOnlineChildTrxnRegisterId() != 0) {
                    childTrxnRegisterIds.add(((ActionableResponseListObject) actLater.getModel()).getOnlineChildTrxnRegisterId());
                }
            }
        }
        // An empty id list is still passed when there are no act-later records.
        actnowList = DatabaseManager.getInstance(getActivity()).getActNowDetail(childTrxnRegisterIds);
        if (actnowList != null && actnowList.size() > 0) {
            displayTransactions();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }

    }

    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to "UpdateView"; the check compares ignoring
            // case.
            if (intent.getAction().equalsIgnoreCase("UpdateView")) {
                bindData();
            }
        }
    }
}

/*
 * Shows the locally stored act-later records in a swipeable list, or an empty-state text when
 * there are none. onCreateView registers a receiver for the "UpdateView" local broadcast and calls
 * initUI, which sets up the RecyclerView and then bindData. bindData reads the records from
 * DatabaseManager on a background thread, then returns to the UI thread to either build the
 * adapter in displayTransactions or show the empty view. Each "UpdateView" broadcast repeats that
 * load, and onResume and onPause bracket the visible time sent to analytics.
 */
package com.LorveZa.fragment;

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
import com.LorveZa.adapter.AdapterFragmentActLater;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.request.ActLater;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.util.Utils;
import com.daimajia.swipe.util.Attributes;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class FragmentActLater extends Fragment {
    private RecyclerView mRecyclerView;
    public static boolean sortFlag;
    private List<ActionableResponseListObject> actnowData;
    /**
     * Written by the background thread in bindData and read on the UI thread afterwards; each
     * reload replaces it with a new query result.
     */
    private List<ActLater> actLaterList;
    private AdapterFragmentActLater mActLaterAdapter;
    public TextView tvEmptyView;
    CustomTextView txtMessage;
    View view;
    /**
     * Epoch milliseconds as text, set in onResume and sent in onPause, so each pair reports one
     * visible stretch of the screen.
     */
    private String start_time;
    private boolean isbackPress = false;
    private ViewReceiver viewReceiver;

    /**
     * No arguments bundle is set; everything shown comes from the database.
     */
    public static FragmentActLater newInstance() {
        FragmentActLater fragment = new FragmentActLater();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts the fragment into options-menu callbacks, although this class overrides none of
        // them.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_act_later_tab, container, false);
        OFAApplication.getInstance().setIsAppBackground(false);
        // A new receiver is registered each time the view is created and unregistered when the
        // view is destroyed, so each broadcast reloads the list once.
        viewReceiver = new ViewReceiver();
        OFAApplication.getInstance().getBroadcastManager()
                .registerReceiver(viewReceiver, new IntentFilter("UpdateView"));

        initUI(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView pairs with the registration in onCreateView, so
        // a torn-down view is no longer reloaded by later broadcasts.
        OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(viewReceiver);
        super.onDestroyView();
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
    public void onPause() {
        super.onPause();
        // Uses the start_time taken in the most recent onResume.
        Utils.logAnalyticsEvent(getActivity(),
                getResources().getString(R.string.screen_id_act_later), start_time);
    }

    /**
     * Init UI Elements
     */

    private void initUI(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_actLater);
        // mActLaterAdapter is still null at this point on first creation, so the list starts with
        // no adapter until displayTransactions builds one.
        mRecyclerView.setAdapter(mActLaterAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);
        // The layout's view must be a CustomTextView, or this cast throws ClassCastException.
        tvEmptyView = (CustomTextView) view.findViewById(R.id.actLater_empty_view);
        bindData();
    }

    public void bindData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                actLaterList = DatabaseManager.getInstance(getActivity()).getActLater();
                // If the fragment was detached while the query ran, the result is dropped and no
                // view is touched.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Null and empty results are treated alike: for example zero records
                            // hide the list and show the empty text.
                            if (actLaterList != null && actLaterList.size() > 0) {
                                displayTransactions();
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds a new adapter on every call instead of updating the old one; the fresh
     * LinearLayoutManager also returns the list to its top.
     */
    public void displayTransactions() {

        mRecyclerView.setVisibility(View.VISIBLE);
        tvEmptyView.setVisibility(View.GONE);
        mActLaterAdapter = new AdapterFragmentActLater(getActivity(), actLaterList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mActLaterAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Single mode of the swipe library keeps at most one row swiped open at a time.
        mActLaterAdapter.setMode(Attributes.Mode.Single);

    }

    public class ViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to "UpdateView"; this check compares the action
            // ignoring case.
            if (intent.getAction().equalsIgnoreCase("UpdateView")) {
                bindData();
            }
        }
    }
}

package com.LorveZa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.adapter.AdapterRowInsight;
import com.LorveZa.adapter.HomePagerAdapter;
import com.LorveZa.adapter.ReportCalenderYearAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.OnTaskCompletionListener;
import com.LorveZa.fragment.FragmentActionable;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.InsightModel;
import com.LorveZa.model.request.CalenderYearList;
import com.LorveZa.model.request.EmailAssetTrans;
import com.LorveZa.model.response.EmailAssetTransRes;
import com.LorveZa.model.response.OfaInsightResponse;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.model.response.RaiseInsightCount;
import com.LorveZa.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard: the client's tabs (HomePagerAdapter) under a toolbar whose menu opens the other
 * screens, the insights popup and the reports dialog.
 */
public class MainActivity extends BaseActivity implements OnTaskCompletionListener {

    /** Financial years offered in the reports dialog, the current one last. */
    public static final int REPORT_YEARS = 5;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View actionableFrame;
    private HomePagerAdapter homePagerAdapter;
    private List<InsightModel> insightList = new ArrayList<>();
    private Dialog reportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.dashboard_title));
        setSupportActionBar(toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        actionableFrame = findViewById(R.id.actionable_frame);
        // The Actionable screen sits over the tabs while it is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean actionable = getSupportFragmentManager().getBackStackEntryCount() > 0;
                actionableFrame.setVisibility(actionable ? View.VISIBLE : View.GONE);
                tabLayout.setVisibility(actionable ? View.GONE : View.VISIBLE);
            }
        });
        // The tabs load with a fresh token, so they are set up when it arrives.
        taskCompletionListener = this;
        if (Utils.isNetworkAvailable()) {
            showProgressDialog(this, "Loading...", "");
            apiTokenCall();
        } else {
            Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void taskComplete(boolean isTaskComplete, String api, Object responseObject) {
        if (api.equalsIgnoreCase("getToken")) {
            dismissProgressDialog();
            if (isTaskComplete) {
                setUpViewPager();
                apiGetInsight();
            } else {
                Toast.makeText(this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Four tabs when the cached profile says the client may transact (has an IIN or a UCC),
     * else two.
     */
    private void setUpViewPager() {
        ProfileResponse profile = DatabaseManager.getInstance(this).getProfileData();
        boolean canTransact = false;
        if (profile != null && profile.getResponseListObject() != null && profile.getResponseListObject().size() > 0) {
            ProfileResponse.ResponseListObjectBean self = profile.getResponseListObject().get(0);
            canTransact = self.isIin() || self.isUcc();
        }
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this, getTabTitles(canTransact));
        viewPager.setAdapter(homePagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    private String[] getTabTitles(boolean canTransact) {
        if (canTransact) {
            return new String[]{getString(R.string.tab_transact), getString(R.string.tab_portfolio),
                    getString(R.string.tab_online_transactions), getString(R.string.tab_sip)};
        }
        return new String[]{getString(R.string.tab_portfolio), getString(R.string.tab_sip)};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_actionable:
                showActionable();
                return true;
            case R.id.action_ask_me:
                startActivity(new Intent(this, AskMeActivity.class));
                return true;
            case R.id.action_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            case R.id.action_family_profiles:
                startActivity(new Intent(this, ProfileFolioActivity.class));
                return true;
            case R.id.action_my_assets:
                startActivity(new Intent(this, AssetsListActivity.class));
                return true;
            case R.id.action_refer_friend:
                startActivity(new Intent(this, ReferFriendActivity.class));
                return true;
            case R.id.action_insights:
                showInsightPopup();
                return true;
            case R.id.action_reports:
                showReportDialog();
                return true;
            case R.id.action_recommendations:
                startActivity(new Intent(this, OfaRecommendationDetailActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showActionable() {
        FragmentActionable fragmentActionable = FragmentActionable.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.actionable_frame, fragmentActionable)
                .addToBackStack(null)
                .commit();
        getSupportFragmentManager().executePendingTransactions();
        // FragmentActionable loads its lists when told it is visible.
        fragmentActionable.setUserVisibleHint(true);
    }

    private void showInsightPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_insight, null);
        PopupWindow mpopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_insight);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterRowInsight(insightList, this, mpopup));
        popupView.findViewById(R.id.txt_insight_empty).setVisibility(insightList.isEmpty() ? View.VISIBLE : View.GONE);
        mpopup.showAtLocation((View) findViewById(R.id.toolbar), Gravity.TOP, 0, 0);
    }

    private void showReportDialog() {
        reportDialog = new Dialog(this);
        reportDialog.setContentView(R.layout.dialog_report_years);
        RecyclerView recyclerView = (RecyclerView) reportDialog.findViewById(R.id.rv_report_years);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ReportCalenderYearAdapter(getCalenderYears(Calendar.getInstance(), REPORT_YEARS), this, this, reportDialog));
        reportDialog.show();
    }

    /**
     * The last financial years (April to March) up to the one that holds the given day, oldest
     * first: on 15 Mar 2024 the last is 2023-2024.
     */
    public static List<CalenderYearList> getCalenderYears(Calendar day, int count) {
        int lastFirstYear = day.get(Calendar.MONTH) >= Calendar.APRIL ? day.get(Calendar.YEAR) : day.get(Calendar.YEAR) - 1;
        List<CalenderYearList> years = new ArrayList<>();
        for (int year = lastFirstYear - count + 1; year <= lastFirstYear; year++) {
            CalenderYearList calenderYear = new CalenderYearList();
            calenderYear.setFirstYear("" + year);
            calenderYear.setSecondYear("" + (year + 1));
            years.add(calenderYear);
        }
        return years;
    }

    /**
     * Asks the server to send the client's report for startDate..endDate (yyyy-MM-dd) and shows
     * its answer.
     */
    public void callReport(String startDate, String endDate) {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        EmailAssetTrans emailAssetTrans = new EmailAssetTrans();
        emailAssetTrans.setPartyId("" + OFAApplication.getInstance().getPartyId());
        emailAssetTrans.setContactId("" + OFAApplication.getInstance().getContactId());
        emailAssetTrans.setStartDate(startDate);
        emailAssetTrans.setEndDate(endDate);
        showProgressDialog(this, "Loading...", "");
        ApiManager.getApiInstance().clientReport("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", emailAssetTrans)
                .enqueue(new Callback<EmailAssetTransRes>() {
                    @Override
                    public void onResponse(Call<EmailAssetTransRes> call, Response<EmailAssetTransRes> response) {
                        dismissProgressDialog();
                        EmailAssetTransRes reportResponse = response.body();
                        if (response.code() == 200 && reportResponse != null && reportResponse.getStatus() != null && reportResponse.getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(MainActivity.this, "" + reportResponse.getResponseObject(), Toast.LENGTH_LONG).show();
                        } else if (reportResponse != null) {
                            Toast.makeText(MainActivity.this, "" + reportResponse.getReasonCode(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EmailAssetTransRes> call, Throwable t) {
                        dismissProgressDialog();
                        Toast.makeText(MainActivity.this, getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Loads the client's insights for the popup.
     */
    private void apiGetInsight() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        requestParams.put("contactId", "" + OFAApplication.getInstance().getContactId());
        ApiManager.getApiInstance().getInsight("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams)
                .enqueue(new Callback<OfaInsightResponse>() {
                    @Override
                    public void onResponse(Call<OfaInsightResponse> call, Response<OfaInsightResponse> response) {
                        OfaInsightResponse insightResponse = response.body();
                        if (response.code() == 200 && insightResponse != null && insightResponse.getStatus() != null && insightResponse.getStatus().equalsIgnoreCase("success")
                                && insightResponse.getResponseListObject() != null) {
                            List<InsightModel> insights = new ArrayList<>();
                            for (OfaInsightResponse.ResponseListObject insight : insightResponse.getResponseListObject()) {
                                InsightModel insightModel = new InsightModel();
                                insightModel.setKnowledgeBoxID("" + insight.getKnowledgeBoxID());
                                insightModel.setFlag(insight.getFlag());
                                insightModel.setIsViewed(insight.getIsViewed());
                                insightModel.setType(insight.getType());
                                insightModel.setUrl(insight.getUrl());
                                insights.add(insightModel);
                            }
                            insightList = insights;
                        }
                    }

                    @Override
                    public void onFailure(Call<OfaInsightResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Records that the client opened an insight, then reloads the insights so it shows as seen.
     */
    public void apiInsightCount(String knowledgeBoxId, String flag, String contactId, String userId) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("knowledgeBoxId", knowledgeBoxId);
        requestParams.put("flag", flag);
        requestParams.put("contactId", contactId);
        requestParams.put("userId", userId);
        ApiManager.getApiInstance().setInsightCount("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams)
                .enqueue(new Callback<RaiseInsightCount>() {
                    @Override
                    public void onResponse(Call<RaiseInsightCount> call, Response<RaiseInsightCount> response) {
                        if (response.code() == 200 && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            apiGetInsight();
                        }
                    }

                    @Override
                    public void onFailure(Call<RaiseInsightCount> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }
}

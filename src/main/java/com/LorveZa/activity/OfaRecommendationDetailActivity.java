package com.LorveZa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.AdapterRowReccomondation;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.InsightModel;
import com.LorveZa.model.request.IINRequest;
import com.LorveZa.model.response.OFARecommendationList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The advisor's recommendations (MF corner items): videos, blogs and PDFs.
 */
public class OfaRecommendationDetailActivity extends BaseActivity {

    private RecyclerView rvRecommendation;
    private TextView txtEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ofa_recommendation_detail);
        setUpBackToolbar(getString(R.string.recommendations_title));
        rvRecommendation = (RecyclerView) findViewById(R.id.rv_recommendation);
        rvRecommendation.setLayoutManager(new LinearLayoutManager(this));
        txtEmpty = (TextView) findViewById(R.id.txt_recommendation_empty);
        apiCallRecommendations();
    }

    private void apiCallRecommendations() {
        IINRequest iinRequest = new IINRequest();
        iinRequest.setPartyId("" + OFAApplication.getInstance().getPartyId());
        showProgressDialog(this, "Loading...", "");
        ApiManager.getApiInstance().getMFCornerList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", iinRequest)
                .enqueue(new Callback<OFARecommendationList>() {
                    @Override
                    public void onResponse(Call<OFARecommendationList> call, Response<OFARecommendationList> response) {
                        dismissProgressDialog();
                        OFARecommendationList recommendations = response.body();
                        List<InsightModel> items = new ArrayList<>();
                        if (response.code() == 200 && recommendations != null && recommendations.getStatus() != null && recommendations.getStatus().equalsIgnoreCase("success")
                                && recommendations.getResponseListObject() != null) {
                            for (OFARecommendationList.ResponseListObject recommendation : recommendations.getResponseListObject()) {
                                InsightModel insightModel = new InsightModel();
                                insightModel.setType(recommendation.getType());
                                insightModel.setUrl(recommendation.getUrl());
                                items.add(insightModel);
                            }
                        }
                        rvRecommendation.setAdapter(new AdapterRowReccomondation(items, OfaRecommendationDetailActivity.this));
                        txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<OFARecommendationList> call, Throwable t) {
                        dismissProgressDialog();
                        txtEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }
}

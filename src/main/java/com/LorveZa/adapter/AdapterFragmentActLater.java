package com.LorveZa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.request.ActLater;
import com.LorveZa.model.request.ActNowDelete;
import com.LorveZa.model.response.ActNowDeleteResponse;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.util.Utils;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Act-later rows. Swiping a row opens its Delete, which sends the transaction's status change
 * (deleteActNowTrxn); on success the row leaves the database and this list, and "UpdateView"
 * tells both tabs to reload.
 */
public class AdapterFragmentActLater extends RecyclerSwipeAdapter<AdapterFragmentActLater.ActLaterViewHolder> {
    private Context mContext;
    private List<ActLater> actLaterList;

    public AdapterFragmentActLater(Context context, List<ActLater> list) {
        this.mContext = context;
        this.actLaterList = list;
    }

    @Override
    public ActLaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_actionable, parent, false);
        return new ActLaterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ActLaterViewHolder viewHolder, int position) {
        final ActLater row = actLaterList.get(position);
        ActionableResponseListObject model = (ActionableResponseListObject) row.getModel();
        viewHolder.txtClient.setText(model.getClientName());
        viewHolder.txtScheme.setText(mContext.getString(R.string.actionable_folio, model.getSchemeName(), model.getFolioNo()));
        viewHolder.txtDetail.setText(mContext.getString(R.string.actionable_detail, model.getTransactionType(),
                Utils.convertValueToDecimal(model.getAmount() + "")));
        viewHolder.txtDate.setText(model.getCreatedDate());
        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiDeleteCall(row);
            }
        });
        // Registers the row with the swipe manager, which keeps only one row open (Mode.Single).
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return actLaterList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_actionable;
    }

    private void apiDeleteCall(final ActLater row) {
        ActNowDelete actNowDelete = new ActNowDelete();
        actNowDelete.setActionStatusId(AdapterFragmentActNow.ACTION_STATUS_DELETE);
        actNowDelete.setOnlineTrxnRegisterId("" + ((ActionableResponseListObject) row.getModel()).getOnlineChildTrxnRegisterId());
        Call<ActNowDeleteResponse> call = ApiManager.getApiInstance().deleteActNowTrxn("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", actNowDelete);
        call.enqueue(new Callback<ActNowDeleteResponse>() {
            @Override
            public void onResponse(Call<ActNowDeleteResponse> call, Response<ActNowDeleteResponse> response) {
                ActNowDeleteResponse deleteResponse = response.body();
                if (response.code() == 200 && deleteResponse != null && deleteResponse.getStatus() != null
                        && deleteResponse.getStatus().equalsIgnoreCase("Success")) {
                    DatabaseManager.getInstance(mContext).deleteActNow(((ActionableResponseListObject) row.getModel()).getOnlineChildTrxnRegisterId());
                    mItemManger.closeAllItems();
                    actLaterList.remove(row);
                    notifyDataSetChanged();
                    OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));
                } else if (deleteResponse != null) {
                    Toast.makeText(mContext, deleteResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ActNowDeleteResponse> call, Throwable t) {
                Toast.makeText(mContext, mContext.getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static class ActLaterViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        CustomTextView txtClient, txtScheme, txtDetail, txtDate, txtDelete;

        public ActLaterViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_actionable);
            txtClient = (CustomTextView) itemView.findViewById(R.id.txtActionableClient);
            txtScheme = (CustomTextView) itemView.findViewById(R.id.txtActionableScheme);
            txtDetail = (CustomTextView) itemView.findViewById(R.id.txtActionableDetail);
            txtDate = (CustomTextView) itemView.findViewById(R.id.txtActionableDate);
            txtDelete = (CustomTextView) itemView.findViewById(R.id.txtActionableDelete);
        }
    }
}

/*
 * Binds act-now transaction rows to a swipeable RecyclerView and handles deleting them.
 * onBindViewHolder passes each row's model to the static bindRow, which fills the texts and wires
 * Delete to apiDeleteCall. On a "Success" reply, apiDeleteCall removes the record through
 * DatabaseManager, runs the caller's Runnable and broadcasts "UpdateView". The Runnable from this
 * adapter closes any open swipe row, drops the item from the shared list and redraws the list.
 * bindRow and apiDeleteCall are static and receive the context and callback as arguments, so they
 * read no adapter fields.
 */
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
import com.LorveZa.model.request.ActNowDelete;
import com.LorveZa.model.response.ActNowDeleteResponse;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.model.response.DBActNowDetail;
import com.LorveZa.util.Utils;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Act-now rows. Swiping a row opens its Delete, which sends the transaction's status change
 * (deleteActNowTrxn); on success the row leaves the database and this list, and "UpdateView"
 * tells both tabs to reload.
 */
public class AdapterFragmentActNow extends RecyclerSwipeAdapter<AdapterFragmentActNow.ActNowViewHolder> {
    /**
     * actionStatusId sent with a delete: the transaction is closed by the client.
     */
    public static final String ACTION_STATUS_DELETE = "3";
    private Context mContext;
    /**
     * Held by reference, not copied, so removals after a delete also change the list the caller
     * passed in.
     */
    private List<DBActNowDetail> actNowList;

    public AdapterFragmentActNow(Context context, List<DBActNowDetail> list) {
        this.mContext = context;
        this.actNowList = list;
    }

    @Override
    public ActNowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_actionable, parent, false);
        return new ActNowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ActNowViewHolder viewHolder, int position) {
        // Captured as an object, not an index, because the server answers later and earlier
        // deletes may have shifted positions by then; remove(Object) still finds this row.
        final DBActNowDetail row = actNowList.get(position);
        bindRow(mContext, viewHolder, row.getModel(), new Runnable() {
            @Override
            public void run() {
                // Open rows are closed before the list shrinks, so a swiped-open state does not
                // land on whatever item moves into the freed position.
                mItemManger.closeAllItems();
                actNowList.remove(row);
                // A full refresh rebinds every remaining row, so each one is registered again with
                // the swipe manager at its new position.
                notifyDataSetChanged();
            }
        });
        // Registers the row with the swipe manager, which keeps only one row open (Mode.Single).
        mItemManger.bindView(viewHolder.itemView, position);
    }

    /**
     * Shows one act-now or act-later transaction; its Delete sends the status change and, once
     * the server has taken it, drops the row from the database, runs onDeleted and broadcasts
     * "UpdateView".
     */
    static void bindRow(final Context context, ActNowViewHolder viewHolder, final ActionableResponseListObject model,
                        final Runnable onDeleted) {
        viewHolder.txtClient.setText(model.getClientName());
        viewHolder.txtScheme.setText(context.getString(R.string.actionable_folio, model.getSchemeName(), model.getFolioNo()));
        viewHolder.txtDetail.setText(context.getString(R.string.actionable_detail, model.getTransactionType(),
                Utils.convertValueToDecimal(model.getAmount() + "")));
        viewHolder.txtDate.setText(model.getCreatedDate());
        // The listener is replaced on every bind, so a recycled holder always deletes the model it
        // currently shows.
        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiDeleteCall(context, model, onDeleted);
            }
        });
    }

    @Override
    public int getItemCount() {
        return actNowList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_actionable;
    }

    /**
     * There are three outcomes. A success reply deletes locally and updates the UI. A body with
     * any other status shows its reason code. A missing body or a network failure shows the
     * reload-dashboard message and removes nothing.
     */
    private static void apiDeleteCall(final Context context, final ActionableResponseListObject model, final Runnable onDeleted) {
        ActNowDelete actNowDelete = new ActNowDelete();
        actNowDelete.setActionStatusId(ACTION_STATUS_DELETE);
        // The numeric id is sent as text: for example, 4521 becomes "4521".
        actNowDelete.setOnlineTrxnRegisterId("" + model.getOnlineChildTrxnRegisterId());
        Call<ActNowDeleteResponse> call = ApiManager.getApiInstance().deleteActNowTrxn("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", actNowDelete);
        call.enqueue(new Callback<ActNowDeleteResponse>() {
            @Override
            public void onResponse(Call<ActNowDeleteResponse> call, Response<ActNowDeleteResponse> response) {
                ActNowDeleteResponse deleteResponse = response.body();
                // HTTP 200, a parsed body and a status equal to "Success" in any case must all
                // hold. getStatus is checked for null before equalsIgnoreCase so a missing status
                // cannot throw.
                if (response.code() == 200 && deleteResponse != null && deleteResponse.getStatus() != null
                        && deleteResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The local record goes first, then the visible row through onDeleted, then
                    // the broadcast. Receivers that reload on "UpdateView" therefore no longer
                    // find the deleted row in the database.
                    DatabaseManager.getInstance(context).deleteActNow(model.getOnlineChildTrxnRegisterId());
                    onDeleted.run();
                    OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));
                } else if (deleteResponse != null) {
                    // Reached when a body was parsed but did not report success; the server's
                    // reason code becomes the toast text.
                    Toast.makeText(context, deleteResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                } else {
                    // No body at all, as Retrofit returns for a non-2xx reply.
                    Toast.makeText(context, context.getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ActNowDeleteResponse> call, Throwable t) {
                // Network or conversion failure: the row stays in the list and the database, so
                // Delete can be pressed again.
                Toast.makeText(context, context.getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binds only set text. swipeLayout uses the
     * same id that getSwipeLayoutResourceId returns.
     */
    public static class ActNowViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        CustomTextView txtClient, txtScheme, txtDetail, txtDate, txtDelete;

        public ActNowViewHolder(View itemView) {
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

package com.LorveZa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.LorveZa.R;
import com.LorveZa.model.request.ActLater;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

/**
 * Act-later rows. Swiping a row opens its Delete, which sends the transaction's status change
 * (deleteActNowTrxn); on success the row leaves the database and this list, and "UpdateView"
 * tells both tabs to reload.
 */
public class AdapterFragmentActLater extends RecyclerSwipeAdapter<AdapterFragmentActNow.ActNowViewHolder> {
    private Context mContext;
    private List<ActLater> actLaterList;

    public AdapterFragmentActLater(Context context, List<ActLater> list) {
        this.mContext = context;
        this.actLaterList = list;
    }

    @Override
    public AdapterFragmentActNow.ActNowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_actionable, parent, false);
        return new AdapterFragmentActNow.ActNowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterFragmentActNow.ActNowViewHolder viewHolder, int position) {
        final ActLater row = actLaterList.get(position);
        AdapterFragmentActNow.bindRow(mContext, viewHolder, (ActionableResponseListObject) row.getModel(), new Runnable() {
            @Override
            public void run() {
                mItemManger.closeAllItems();
                actLaterList.remove(row);
                notifyDataSetChanged();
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
}

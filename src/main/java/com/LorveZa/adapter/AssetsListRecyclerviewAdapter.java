/*
 * Shows a client's asset holdings as swipeable rows, filters them by text, sorts them by XIRR
 * return, and opens a detail screen when a row is tapped. The constructor takes the caller's list
 * as the live backing list and keeps a separate copy of every item. filter rebuilds the live list
 * from that copy, sorting reorders the live list in place, and both then call notifyDataSetChanged
 * so onBindViewHolder redraws. Both lists are static, so every instance shares them and the last
 * constructor call wins. The Activity is cast to AssetsListActivity to reach its empty view and
 * recycler view, so the adapter only works when hosted there.
 */
package com.LorveZa.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.AssetDetailActivity;
import com.LorveZa.activity.AssetsListActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.model.response.AssetsListResponse;
import com.LorveZa.util.Utils;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AssetsListRecyclerviewAdapter extends RecyclerSwipeAdapter<AssetsListRecyclerviewAdapter.SimpleViewHolder> {
    Double curValue, gainLossValue;
    /**
     * Static and shared across instances. After construction it is the same list object the caller
     * passed in, so the clear and addAll in filter also change that caller-owned list.
     */
    public static List<AssetsListResponse.ResponseListObjectBean> assetsList = new ArrayList<>();
    /**
     * Static; only filter reads it, and sorting never reorders it.
     */
    public static ArrayList<AssetsListResponse.ResponseListObjectBean> assetsListAll;


    public Activity mContext;
    int investValue;
    /**
     * Ids given by the caller and forwarded unchanged to the detail screen, alongside the tapped
     * item's own contact id.
     */
    int contactId,partyId;

    public AssetsListRecyclerviewAdapter(Activity context, List<AssetsListResponse.ResponseListObjectBean> list, int contactId,int partyId) {
        this.mContext = context;
        // Empties whichever list the previous adapter held, which is the list object an earlier
        // caller passed in, before switching to the new one.
        assetsList.clear();
        assetsList = list;
        // Unfiltered copy used to restore the list after filtering
        assetsListAll = new ArrayList<>();
        assetsListAll.clear();
        assetsListAll.addAll(list);
        this.contactId=contactId;
        this.partyId=partyId;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assets_list, parent, false);
        return new SimpleViewHolder(v);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {

        final AssetsListResponse.ResponseListObjectBean responseListObjectBean = assetsList.get(position);
        if (assetsList.size() > 0) {
            ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.GONE);
            viewHolder.folioSchemeName.setText(responseListObjectBean.getSchemeName());
            viewHolder.folioNo.setText("Folio " + responseListObjectBean.getFolioNo());
            viewHolder.currentValue.setText(Utils.convertValueToDecimal(responseListObjectBean.getCurrentValue() + ""));
            viewHolder.investValue.setText(Utils.convertValueToDecimal(responseListObjectBean.getInvestValue() + ""));
            viewHolder.currentValue.setText(Utils.convertValueToDecimal(responseListObjectBean.getCurrentValue() + ""));
            viewHolder.investValue.setText(Utils.convertValueToDecimal(responseListObjectBean.getInvestValue() + ""));
            // The dividend block is shown when either amount is positive: cost 0 and earned 150
            // shows it, while both at 0 hides it, which also resets a recycled row that had shown
            // it.
            if (responseListObjectBean.getDivCost() > 0 || responseListObjectBean.getDivEarned() > 0) {
                viewHolder.valuesLayoutDividend.setVisibility(View.VISIBLE);
                viewHolder.txtDividendEarned.setText(Utils.convertValueToDecimalNonAbsolute(responseListObjectBean.getDivEarned() + ""));
                viewHolder.txtDividentCost.setText(Utils.convertValueToDecimalNonAbsolute(responseListObjectBean.getDivCost() + ""));
            } else {
                viewHolder.valuesLayoutDividend.setVisibility(View.GONE);
            }
            // Any gain above 0 gets the up arrow and exactly 0 gets no arrow. Anything else gets
            // the down arrow, so a gain of 0.5 shows the up arrow.
            if (responseListObjectBean.getGainLoss() > 0) {
                viewHolder.gainLossRupee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, 0, 0);
            } else if (responseListObjectBean.getGainLoss() == 0) {
                viewHolder.gainLossRupee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                viewHolder.gainLossRupee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_icon, 0, 0, 0);
            }
            // The percentage shown in brackets is the item's XIRR return, not the gain divided by
            // the invested value.
            viewHolder.gainLossPercent.setText(" (" + Utils.getTwoDecimalValue(responseListObjectBean.getXirrReturn()) + "%)");
            viewHolder.gainLossValue.setText("" + Utils.convertValueToDecimal(responseListObjectBean.getGainLoss() + ""));

            // The listener reads the bound item, so after a filter or sort a click before
            // rebinding still opens the item the row shows.
            viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped item's sync and recalculation times are stored on the application
                    // singleton, not in the intent, before the detail screen starts.
                    OFAApplication.getInstance().setLastSyncDateTime(responseListObjectBean.getLastSyncDateTime());
                    OFAApplication.getInstance().setLastRecalDateTime(responseListObjectBean.getLastRecalDateTime());
                    Intent i = new Intent(mContext, AssetDetailActivity.class);
                    // The bean is passed whole, so its class must be Serializable or Parcelable to
                    // match a putExtra overload.
                    i.putExtra("extra_model_assetlist", responseListObjectBean);
                    i.putExtra("contactId", contactId);
                    i.putExtra("partyId", partyId);
                    i.putExtra("conId", responseListObjectBean.getContactId());
                    i.putExtra("PARTY_ASSET_ID",responseListObjectBean.getPartyAssetId());
                    // Request code 1 is what the host's onActivityResult receives when the detail
                    // screen finishes.
                    mContext.startActivityForResult(i, 1);
                    // Called right after starting the activity so the custom enter and exit
                    // animations replace the default transition.
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });


        } else {
            Log.i("no records", "=================");
            ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so after a filter this is the number of matches.
        return assetsList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id, the one SimpleViewHolder binds as
        // swipeLayout.
        return R.id.swipe;
    }

    public void sorting() {
        // Sorts the live list in ascending XIRR order, so 12.5, -3.0, 8.0 becomes -3.0, 8.0, 12.5.
        // The unfiltered copy keeps its order, so a later filter with empty text undoes the sort.
        Collections.sort(assetsList, new Comparator<AssetsListResponse.ResponseListObjectBean>() {
            public int compare(final AssetsListResponse.ResponseListObjectBean object1, final AssetsListResponse.ResponseListObjectBean object2) {
                return Double.valueOf(object1.getXirrReturn()).compareTo(object2.getXirrReturn());
            }
        });
        this.notifyDataSetChanged();
        ((AssetsListActivity) mContext).mRecyclerView.invalidate();
    }

    public void filter(String text) {
        // Empty text restores every item from the unfiltered copy; this branch leaves the empty
        // view as it was.
        if (text.isEmpty()) {
            assetsList.clear();
            assetsList.addAll(assetsListAll);

        } else {
            ArrayList<AssetsListResponse.ResponseListObjectBean> result = new ArrayList<>();
            Log.i("text filter", "========" + text);
            // The query and each field are both lowercased, so matching ignores case: "grow"
            // matches a scheme named "Equity Growth Fund" and any folio number containing that
            // text.
            text = text.toLowerCase();
            for (AssetsListResponse.ResponseListObjectBean item : assetsListAll) {

                if (item.getSchemeName().toLowerCase().contains(text) || item.getFolioNo().toLowerCase().contains(text)) {
                    result.add(item);
                }
            }

            // Copies into the existing list rather than reassigning it, keeping the object that
            // getItemCount reads and the caller shares.
            assetsList.clear();
            assetsList.addAll(result);
            if (assetsList.size() > 0) {
                ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.GONE);

            } else {
                ((AssetsListActivity) mContext).tvEmptyView.setVisibility(View.VISIBLE);
            }
        }
        // Runs for both branches so the RecyclerView rebinds every visible row.
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values. The
     * casts must match the view types in row_assets_list.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView swipeButton, gainLossArrow;

        LinearLayout swipeLayout, linAdd,valuesLayoutDividend;
        CustomTextView folioSchemeName, folioNo, gainLossValue, gainLossPercent, currentValue, investValue,
                txtRedeem, txtSwitch, gainLossRupee,txtDividendEarned,txtDividentCost;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (LinearLayout) itemView.findViewById(R.id.swipe);
            folioSchemeName = (CustomTextView) itemView.findViewById(R.id.folioSchemeNameTxtvw);
            folioNo = (CustomTextView) itemView.findViewById(R.id.folioNoTxtvw);
            currentValue = (CustomTextView) itemView.findViewById(R.id.currentValueTxtvw);
            investValue = (CustomTextView) itemView.findViewById(R.id.investedValueTxt);
            gainLossPercent = (CustomTextView) itemView.findViewById(R.id.gainLossPercentTxt);
            gainLossArrow = (ImageView) itemView.findViewById(R.id.gainLossArrow);
            gainLossValue = (CustomTextView) itemView.findViewById(R.id.gainLossValue);
            gainLossRupee = (CustomTextView) itemView.findViewById(R.id.rupeeSymbol);
            swipeButton = (ImageView) itemView.findViewById(R.id.swipeButton);
            linAdd = (LinearLayout) itemView.findViewById(R.id.linAdd);
            txtRedeem = (CustomTextView) itemView.findViewById(R.id.redeemTxtvw);
            txtSwitch = (CustomTextView) itemView.findViewById(R.id.txtSwitch);
            txtDividendEarned = (CustomTextView) itemView.findViewById(R.id.txtDividendEarned);
            txtDividentCost = (CustomTextView) itemView.findViewById(R.id.txtDividentCost);
            valuesLayoutDividend = (LinearLayout) itemView.findViewById(R.id.valuesLayoutDividend);

        }
    }
}

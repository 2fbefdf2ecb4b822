/*
 * Shows one card per partner transaction and opens TransactionDetailsActivity for the tapped card.
 * The constructor keeps the given list as the bound data set and also takes a copy of it.
 * onBindViewHolder turns each bean's fields into display text: a status icon, a reformatted date,
 * a type label with a suffix, and an amount or "All"/"Units". The click handler on each card
 * passes that bean, the host activity's class name and the exchange value to the details screen.
 */
package com.LorveZa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.TransactionDetailsActivity;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.model.response.PartnerTransactionListResponse;
import com.LorveZa.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PartnerTransactionListAdapter extends RecyclerView.Adapter<PartnerTransactionListAdapter.RecyclerViewHolder> {
    /**
     * List read directly by onBindViewHolder and getItemCount; it is the caller's list, not a
     * copy, so changes to it show after the adapter is notified.
     */
    public List<PartnerTransactionListResponse.ResponseListObjectBean> mDataset;
    /**
     * Copy of the data set taken once in the constructor; it stays null when the list given is
     * null and does not follow later changes to mDataset.
     */
    public ArrayList<PartnerTransactionListResponse.ResponseListObjectBean> transactionListAll;
    Activity mContext;
    /**
     * Passed unchanged to the details screen under the "NseBse" key on each card tap.
     */
    String bseNseValue;

    public PartnerTransactionListAdapter(Activity context,
                                         List<PartnerTransactionListResponse.ResponseListObjectBean> myDataset, String bseNseValue) {
        this.mContext = context;
        this.mDataset = myDataset;
        this.bseNseValue = bseNseValue;
        // A null list is allowed here: getItemCount then returns 0, so onBindViewHolder is never
        // reached.
        if (mDataset != null) {
            transactionListAll = new ArrayList<>(mDataset);

        }
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_activity_online_trxn_status, viewGroup, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder viewHolder, final int position) {
        // The bean is final so the click listener below captures the row's own bean, not whatever
        // this holder binds later.
        final PartnerTransactionListResponse.ResponseListObjectBean responseListObjectBean = mDataset.get(position);
        // Only these four status ids set an icon. For any other id the icon is cleared, so a
        // recycled holder does not keep the image it last showed.
        viewHolder.tx_statusimgview.setImageDrawable(null);
        if (responseListObjectBean.getStatusId() == 231001) {
            viewHolder.tx_statusimgview.setImageResource(R.drawable.pending);
        }
        if (responseListObjectBean.getStatusId() == 231002) {
            viewHolder.tx_statusimgview.setImageResource(R.drawable.complete);
        }
        if (responseListObjectBean.getStatusId() == 231003) {
            viewHolder.tx_statusimgview.setImageResource(R.drawable.expired);
        }
        if (responseListObjectBean.getStatusId() == 231004) {
            viewHolder.tx_statusimgview.setImageResource(R.drawable.failed);
        }

        // Only the part before the first space is kept, so a value such as "dd/MM/yyyy hh:mm"
        // becomes "dd/MM/yyyy" before it is reformatted to the "EE, dd MMM yyyy" pattern; a null
        // created date throws here.
        String createdDate = responseListObjectBean.getCreatedDate().split(" ")[0];
        String dateInString = Utils.convertDateFormat("dd/MM/yyyy", "EE, dd MMM yyyy", createdDate);
        viewHolder.tx_txtviewDate.setText(dateInString);
        viewHolder.tx_txtviewStatus.setText(responseListObjectBean.getStatusText());
        viewHolder.tx_txtviewFolio.setText(responseListObjectBean.getFolio());
        viewHolder.tx_txtViewClientName.setVisibility(View.VISIBLE);
        // The client name view is made visible on each bind, and the party name is trimmed; a null
        // name throws.
        viewHolder.tx_txtViewClientName.setText(responseListObjectBean.getPartyName().trim());
        viewHolder.tx_txtviewPlan.setText(responseListObjectBean.getChildProductName());
        // With a zero SIP amount, type id 502012 gets "(Lumpsum)" appended; with a non-zero amount
        // the same id gets "(SIP)"; every other id shows the type text alone.
        if (responseListObjectBean.getSipAmount() == 0.0) {
            if (responseListObjectBean.getTransactionTypeId() == 502012) {
                viewHolder.tx_txtviewType.setText(responseListObjectBean.getTransactionType() + "(Lumpsum)");
            } else {
                viewHolder.tx_txtviewType.setText(responseListObjectBean.getTransactionType());
            }
        } else {

            if (responseListObjectBean.getTransactionTypeId() == 502012) {
                viewHolder.tx_txtviewType.setText(responseListObjectBean.getTransactionType() + "(SIP)");
            } else {
                viewHolder.tx_txtviewType.setText(responseListObjectBean.getTransactionType());
           }
        }
        // When isAllUnits is 0 the amount is the first positive value among SIP amount, then child
        // amount, else noOfUnitsOrAmount. It is printed after a leading space through string
        // concatenation, so a SIP amount of 500.0 shows as " 500.0".
        if (responseListObjectBean.getIsAllUnits()==0){
            viewHolder.tx_assetdetail_txtRs3.setVisibility(View.VISIBLE);
            if(responseListObjectBean.getSipAmount() > 0){
                viewHolder.tx_txtviewAmount.setText(" "+responseListObjectBean.getSipAmount());
            }
            else if(responseListObjectBean.getChildAmount()>0)
            {
                viewHolder.tx_txtviewAmount.setText(" "+responseListObjectBean.getChildAmount());
            }
            else {
                viewHolder.tx_txtviewAmount.setText(" "+responseListObjectBean.getNoOfUnitsOrAmount());
            }
        }
        else {
            // For any non-zero isAllUnits the extra view is hidden and the amount reads "All",
            // replaced by "Units" when the SIP amount is positive.
            viewHolder.tx_assetdetail_txtRs3.setVisibility(View.GONE);
            viewHolder.tx_txtviewAmount.setText("All");
            if(responseListObjectBean.getSipAmount() > 0){
                viewHolder.tx_txtviewAmount.setText("Units");
            }

        }


        // A new listener is set on each bind and replaces the one the recycled card held, so a tap
        // always opens the bean bound last.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TransactionDetailsActivity.class);
                // This putExtra overload only accepts a Serializable or Parcelable bean, so the
                // bean type must stay one of these.
                intent.putExtra("MyClass", responseListObjectBean);//sending  data object
                intent.putExtra("CurrentActivity", mContext.getClass().getSimpleName());
                intent.putExtra("NseBse", bseNseValue);
                System.out.println("CurrentActivity " + mContext.getClass().getSimpleName());

                mContext.startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations apply
                // to this transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

    }


    @Override
    public int getItemCount() {
        int listCount = 0;
        if (null != mDataset) {
            listCount = mDataset.size();
        }
        return listCount;
    }

    /**
     * Looks up each row view once, so onBindViewHolder only sets values; taps are handled by the
     * card listener set during binding.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView tx_txtviewDate, tx_txtviewAmount, tx_txtviewStatus, tx_txtviewType, tx_txtviewFolio, tx_txtViewClientName, tx_txtviewPlan,tx_assetdetail_txtRs3;
        ImageView tx_statusimgview;

        CardView cardView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_partner_transaction);
            tx_statusimgview = (ImageView) itemView.findViewById(R.id.statusimgview);
            tx_txtviewDate = (CustomTextView) itemView.findViewById(R.id.txtviewDate);
            tx_txtviewStatus = (CustomTextView) itemView.findViewById(R.id.txtviewStatus);
            tx_txtviewFolio = (CustomTextView) itemView.findViewById(R.id.txtviewFolio);
            tx_txtViewClientName = (CustomTextView) itemView.findViewById(R.id.txtViewClientName);
            tx_txtviewPlan = (CustomTextView) itemView.findViewById(R.id.txtviewPlan);
            tx_txtviewType = (CustomTextView) itemView.findViewById(R.id.txtviewType);
            tx_assetdetail_txtRs3 = (CustomTextView)itemView.findViewById(R.id.assetdetail_txtRs3);
            tx_txtviewAmount = (CustomTextView) itemView.findViewById(R.id.txtviewAmount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

}

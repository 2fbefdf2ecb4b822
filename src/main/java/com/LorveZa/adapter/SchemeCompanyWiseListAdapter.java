package com.LorveZa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.model.response.SchemeInvestorDataModel;

import java.util.List;

/**
 * Lists company names with their allocation. Rows are clickable only when a listener has been set.
 */
public class SchemeCompanyWiseListAdapter extends RecyclerView.Adapter<SchemeCompanyWiseListAdapter.ViewHolder> {

    private List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> schemeCompanyWiseList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public SchemeCompanyWiseListAdapter(Context context, List<SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc> data) {
        this.mInflater = LayoutInflater.from(context);
        this.schemeCompanyWiseList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custom_scheme_company_wise_layout, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc companyAlloc = schemeCompanyWiseList.get(position);
        holder.scheme_company_name.setText(companyAlloc.getCompanyName());
        // setText is given the value returned by getAllocation. If that value is an int, TextView
        // treats it as a string resource id rather than as text.
        holder.scheme_company_allocation.setText(companyAlloc.getAllocation());

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list must not be null, or this throws.
        return schemeCompanyWiseList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView scheme_company_name;
        TextView scheme_company_allocation;

        ViewHolder(View itemView) {
            super(itemView);
            scheme_company_name = itemView.findViewById(R.id.scheme_company_name);
            scheme_company_allocation = itemView.findViewById(R.id.scheme_company_allocation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    SchemeInvestorDataModel.ResponseObject.CompanyWiseAssetAlloc getItem(int id) {
        return schemeCompanyWiseList.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives row click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

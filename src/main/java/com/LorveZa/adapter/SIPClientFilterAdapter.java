/*
 * Shows client names as filter rows and marks selected rows with a tick and a darker text colour.
 * The selection state is read from each model's isSelected flag; the adapter does not change it. A
 * row tap is forwarded to the ItemClickListener, if one is set, with the row's adapter position,
 * and the listener is expected to update the models and refresh the list.
 */
package com.LorveZa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.model.SIPClientFilterModel;

import java.util.List;

public class SIPClientFilterAdapter extends RecyclerView.Adapter<SIPClientFilterAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller can change the selection flags and then notify
     * the adapter; it must not be null, because getItemCount calls size on it.
     */
    private List<SIPClientFilterModel> sipClientFilterList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    // data is passed into the constructor
    public SIPClientFilterAdapter(Context context, List<SIPClientFilterModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.sipClientFilterList = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custom_client_filter, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SIPClientFilterModel filterModel = sipClientFilterList.get(position);
        holder.textView.setText(filterModel.getFilterClientName());

        // Both branches set the colour and the tick's visibility, so a recycled row cannot keep
        // the look of the row it showed before.
        if (filterModel.isSelected()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.Black));
            holder.sipTicImage.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.bottom_sheet_text_color));
            holder.sipTicImage.setVisibility(View.GONE);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return sipClientFilterList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView sipTicImage;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            sipTicImage = itemView.findViewById(R.id.sipTicImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are dropped; getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, so the listener must
            // allow for it.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    SIPClientFilterModel getItem(int id) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return sipClientFilterList.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives row click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

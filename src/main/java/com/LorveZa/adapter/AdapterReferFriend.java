/*
 * Shows each master-data entry as a row with its code value as text and a check box, and writes
 * the box's state back into the entry as 1 or 0, so the list itself holds the user's choices. The
 * list is kept in a static field, so the adapter built last decides what every instance shows and
 * edits, and other code can read the ticks from that field once the user is done.
 */
package com.LorveZa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.model.response.MasterDataResponse;

import java.util.List;

public class AdapterReferFriend extends RecyclerView.Adapter<AdapterReferFriend.MyViewHolder> {

    Context context;
    /**
     * Static and shared: the constructor overwrites it, and each row listener writes into whatever
     * list it holds when the listener fires.
     */
    public static List<MasterDataResponse.ResponseListObject> listResponse;

    public AdapterReferFriend(Context context, List<MasterDataResponse.ResponseListObject> arr) {
        this.context = context;
        listResponse = arr;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.referafriend_row_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String interest = listResponse.get(position).getCodeValue();
        holder.txtInterest.setText(interest);
        // The tick is restored from the entry with no listener attached, so a recycled row shows
        // its own entry's value and does not write it into the entry it showed before.
        holder.checkboxInterest.setOnCheckedChangeListener(null);
        // Only a stored value of exactly 1 shows as ticked; 0 or any other value shows unticked.
        holder.checkboxInterest.setChecked(listResponse.get(position).getIsChecked() == 1);
        // The listener keeps the position from this bind, so toggling row 3 sets entry 3 to 1 or
        // 0, touches no other entry and makes no notify call.
        holder.checkboxInterest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listResponse.get(position).setIsChecked(1);
                } else {
                    listResponse.get(position).setIsChecked(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listResponse.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtInterest;
        CheckBox checkboxInterest;
        int codeValueId;
        int index;

        public MyViewHolder(View view) {
            super(view);
            txtInterest = view.findViewById(R.id.txtInterest);
            checkboxInterest = view.findViewById(R.id.checkboxInterest);
        }
    }
}

/*
 * Lists financial year cards and highlights the selected one. Selection starts on the
 * second-to-last entry. A tap moves the highlight and asks MainActivity for a report from April 1
 * of the first year to March 31 of the next year. The adapter also holds helpers to show and
 * dismiss a non-cancelable progress dialog through the shared progressDialog field.
 */
package com.LorveZa.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.callback.OnTaskCompletionListener;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.model.request.CalenderYearList;
import com.LorveZa.model.request.EmailAssetTrans;
import com.LorveZa.model.response.GetTokenResponse;

import java.util.List;

import retrofit2.Call;

public class ReportCalenderYearAdapter extends RecyclerView.Adapter<ReportCalenderYearAdapter.ViewHolder> implements OnTaskCompletionListener {

    public CustomProgressDialog progressDialog;
    public OnTaskCompletionListener taskCompletionListener;
    Call<GetTokenResponse> getTokenCallback;
    GetTokenResponse getTokenResponse;
    Activity activity;
    int statusCode;
    Dialog dialog;
    boolean firstTime = true;
    private List<CalenderYearList> listItems;
    private Context context;
    private int selectedPos;
    private EmailAssetTrans emailAssetTrans;

    public ReportCalenderYearAdapter(List<CalenderYearList> listItems, Context context, Activity activity, Dialog dialog) {
        this.listItems = listItems;
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        // Starts the highlight on the second-to-last item; with fewer than two items this index is
        // negative, so no card is highlighted until one is tapped.
        selectedPos = listItems.size() - 2;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_calender_year, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CalenderYearList listItem = listItems.get(position);

        holder.firstYear.setText(listItem.getFirstYear() + "-");
        holder.secondYear.setText(listItem.getSecondYear());
        // Both branches set a colour, so a recycled card never keeps the highlight of the row it
        // showed before.
        if (selectedPos == position) {
            holder.cardView.setBackgroundColor(Color.parseColor("#e7eecc"));
        } else {
            holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == holder.cardView.getId()) {
                    // first year text ends in "-", so this gives "yyyy-04-01"
                    String startDate = holder.firstYear.getText() + "04-01";
                    // Removing the last 6 characters ("-04-01") from "yyyy-04-01" leaves "yyyy";
                    // parseInt then throws NumberFormatException if the first year text is not a
                    // plain number.
                    String startYear = startDate.substring(0, startDate.length() - 6);

                    Log.d("REPORT", "onClick:##### " + startYear);
                    // The end date is March 31 of the following year, so a first year of yyyy
                    // gives "(yyyy+1)-03-31".
                    String endDate = (Integer.parseInt(startYear) + 1) + "-03-31";
                    Log.d("REPORT", "onClick:@@@@@@@ " + startYear);
                    selectedPos = holder.getLayoutPosition();
                    // A full refresh redraws every card, so the old highlight is cleared and the
                    // new one drawn; the context passed in must be a MainActivity, or the cast
                    // that follows throws ClassCastException.
                    notifyDataSetChanged();
                    ((MainActivity) context).callReport(startDate, endDate);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public void taskComplete(boolean isSuccess, String partyID, Object objDataSet) {

    }

    /**
     * Each call creates a new dialog and replaces the one in progressDialog, so only the latest
     * dialog can be dismissed through that field.
     */
    public void showProgressDialog(Context context, String headerText, String title) {
        progressDialog = new CustomProgressDialog(context);

        progressDialog.CreateDialog(context, headerText);

        if (!progressDialog.isShowing()) {

            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        try {
            // After dismissing, the field is set to null so a repeat call does nothing; any
            // exception is printed and swallowed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView firstYear, secondYear;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            firstYear = (TextView) itemView.findViewById(R.id.firstyearID);
            secondYear = (TextView) itemView.findViewById(R.id.secondyearID);
            cardView = (CardView) itemView.findViewById(R.id.cardView);

        }
    }
}

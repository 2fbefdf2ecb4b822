/*
 * Shows a list of mandate reference strings, one text row per entry. getView inflates a new row on
 * every call and sets both the text and the tag to the string, so the chosen value can be read
 * back from the view's tag.
 */
package com.LorveZa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.LorveZa.R;
import com.LorveZa.customview.CustomTextView;

import java.util.List;

public class AdapterUmrn extends BaseAdapter {

    Context context;
    List<String> achMandateData;

    /**
     * @param context   Class Context
     * @param umrnList Getting UMRN array
     */
    public AdapterUmrn(Context context, List<String> umrnList) {
        System.out.println(">>>>>>>>>>>>>>ADP.Umrn<<<<<<<<<<<<<<<<<<<");
        this.context = context;
        achMandateData = umrnList;
    }

    @Override
    public int getCount() {
        return achMandateData.size();
    }

    @Override
    public Object getItem(int i) {
        // Lookups go through the view tag instead; this returns null and the id is always 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = View.inflate(context, R.layout.row_investmentfre_list, null);
        ViewHolder holder = new ViewHolder();
        holder.txtUmrn = view.findViewById(R.id.textviewiinName);
        holder.txtUmrn.setText("" + achMandateData.get(position));
        holder.txtUmrn.setTag("" + achMandateData.get(position));
        return view;
    }

    class ViewHolder {
        CustomTextView txtUmrn;
    }
}

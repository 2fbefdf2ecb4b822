/*
 * Feeds chat messages to a ListView, reusing inflated rows through a ViewHolder kept in the view's
 * tag. Each row's alignment and bubble colour follow the message type. Because the adapter keeps
 * the caller's list instance, changes to that list appear after notifyDataSetChanged.
 */
package com.LorveZa.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorveZa.R;
import com.LorveZa.model.response.DBGetChatDetail;

import java.util.ArrayList;

/**
 * Chat rows of AskMeActivity: the client's own messages (type "1") on the right, the advisor's
 * on the left, each in its own colour. Shows the activity's list instance as it changes.
 */
public class AskMeAdapter extends BaseAdapter {
    private static final String TYPE_OWN = "1";
    private final Context context;
    private final ArrayList<DBGetChatDetail> list;

    public AskMeAdapter(Context context, ArrayList<DBGetChatDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DBGetChatDetail getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when messages are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when no row is available for recycling; a recycled row already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_ask_me, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DBGetChatDetail item = list.get(position);
        // The constant is on the left of equals, so a null type counts as an advisor message
        // instead of throwing.
        boolean isOwn = TYPE_OWN.equals(item.getType());
        // Gravity and colour are set on every bind in both cases, because a recycled row may still
        // carry the other sender's settings.
        holder.layoutRow.setGravity(isOwn ? Gravity.END : Gravity.START);
        holder.layoutBubble.setBackgroundColor(context.getResources().getColor(isOwn ? R.color.askme_own_bg : R.color.askme_advisor_bg));
        holder.txtMessage.setText(item.getMessage());
        holder.txtDate.setText(item.getDate());
        return convertView;
    }

    static class ViewHolder {
        LinearLayout layoutRow, layoutBubble;
        TextView txtMessage, txtDate;

        ViewHolder(View view) {
            layoutRow = view.findViewById(R.id.layoutAskMeRow);
            layoutBubble = view.findViewById(R.id.layoutAskMeBubble);
            txtMessage = view.findViewById(R.id.txtAskMeMessage);
            txtDate = view.findViewById(R.id.txtAskMeDate);
        }
    }
}

/*
 * Lists recommended items with the url as text and a fixed icon chosen by type (video, blog, pdf,
 * or the logo for anything else), with no network work at bind time. A tap on a video opens
 * YoutubePlayerActivity with the url under "videoUrl", and a tap on a blog opens it through
 * Utils.openWebPage with an empty title. It reuses the insight popup row layout, so its holder
 * looks up the same view ids.
 */
package com.LorveZa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.YoutubePlayerActivity;
import com.LorveZa.model.InsightModel;
import com.LorveZa.util.Utils;

import java.util.List;

public class AdapterRowReccomondation extends RecyclerView.Adapter {
    Context context;
    List<InsightModel> arr;

    public AdapterRowReccomondation(List<InsightModel> arr, Context context) {
        this.arr = arr;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_insight_pop, parent, false);
        return new AdapterRowReccomondationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AdapterRowReccomondationHolder itemHolder = (AdapterRowReccomondationHolder) holder;
        itemHolder.insightModel = arr.get(position);
        // The divider under a row is hidden for the first and last positions.
        if (position == 0 || position == arr.size() - 1) {
            itemHolder.view.setVisibility(View.GONE);
        }
        itemHolder.insight_text.setText(itemHolder.insightModel.getUrl());
        // Type matching ignores case, so "Video" and "VIDEO" both get the video icon.
        if (itemHolder.insightModel.getType().equalsIgnoreCase("video")) {

            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_library_black_24dp));
        } else if (itemHolder.insightModel.getType().equalsIgnoreCase("blog")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.blog));
        } else if (itemHolder.insightModel.getType().equalsIgnoreCase("pdf")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));
        } else {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ofa_logo));
        }

        itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read from the holder's item at tap time, which is the item last
                // bound to that holder.
                if (itemHolder.insightModel.getType().equalsIgnoreCase("video")) {
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    intent.putExtra("videoUrl", itemHolder.insightModel.getUrl());
                    context.startActivity(intent);
                } else if (itemHolder.insightModel.getType().equalsIgnoreCase("blog")) {
                    Utils.openWebPage(itemHolder.insightModel.getUrl(), context, "");
                } else if (itemHolder.insightModel.getType().equalsIgnoreCase("pdf")) {
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arr == null ? 0 : arr.size();
    }

    class AdapterRowReccomondationHolder extends RecyclerView.ViewHolder {
        ImageView insight_img;
        TextView insight_text;
        View view;
        InsightModel insightModel;
        LinearLayout linearLayout;

        public AdapterRowReccomondationHolder(View view) {
            super(view);
            insight_img = (ImageView) view.findViewById(R.id.insight_img);
            insight_text = (TextView) view.findViewById(R.id.insight_text);
            linearLayout = (LinearLayout) view.findViewById(R.id.poplinearlayout);
            this.view = (View) view.findViewById(R.id.view_popup);

        }
    }


    /**
     * Each position is its own view type, so a holder is reused only for the position it was made
     * for, and the hidden divider of the first or last row never carries over to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

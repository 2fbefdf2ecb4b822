/*
 * Fills a popup list with insight links, each row showing a title and a picture, and turns a tap
 * into an action chosen by the item's type. Binding sets the url as provisional text and, for
 * non-pdf items, starts a background task that fetches the page with Jsoup, takes its title and
 * first image (or a YouTube thumbnail for videos), then sets the title and loads the picture with
 * Glide. A tap reports the view to MainActivity when that is the host, dismisses the popup, and
 * then opens videos and blogs in WebViewActivity or hands pdfs to the host activity's download
 * method.
 */
package com.LorveZa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.activity.OfaRecommendationDetailActivity;
import com.LorveZa.activity.WebViewActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.model.InsightModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AdapterRowInsight extends RecyclerView.Adapter {
    Context context;
    /**
     * The popup that holds this list; every row tap dismisses it before acting on the item.
     */
    PopupWindow mpopup;
    List<InsightModel> arr;

    public AdapterRowInsight(List<InsightModel> arr, Context context, PopupWindow mpopup) {
        this.arr = arr;
        this.context = context;
        this.mpopup = mpopup;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_insight_pop, parent, false);
        return new AdapterRowInsightHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AdapterRowInsightHolder itemHolder = (AdapterRowInsightHolder) holder;
        itemHolder.insightModel = arr.get(position);
        // The divider is hidden for the first and last rows.
        if (position == 0 || position == arr.size() - 1) {
            itemHolder.view.setVisibility(View.GONE);
        }
        // Items whose viewed flag is "0" are shown bold; any other value is shown at normal
        // weight.
        if (itemHolder.insightModel.getIsViewed().equalsIgnoreCase("0")) {
            itemHolder.insight_text.setTypeface(null, Typeface.BOLD);
        } else {
            itemHolder.insight_text.setTypeface(null, Typeface.NORMAL);
        }
        // The url is provisional; for non-pdf rows the background task later replaces it with the
        // page title, or with the url again when the page has no title or can't be fetched.
        itemHolder.insight_text.setText(itemHolder.insightModel.getUrl());
        if (itemHolder.insightModel.getType().equalsIgnoreCase("pdf")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));
        } else {
            // One task is started per bind, and the views are passed in directly, so the task
            // writes into those views whenever it finishes.
            new imglinks(itemHolder.insightModel.getUrl(), itemHolder.insight_img, itemHolder.insight_text, itemHolder.insightModel.getType()).execute("");
        }

        itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count call goes out only when the adapter was built with a MainActivity;
                // other hosts skip it but still dismiss the popup and open the item.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).apiInsightCount("" + itemHolder.insightModel.getKnowledgeBoxID(), itemHolder.insightModel.getFlag(), "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId());
                }
                mpopup.dismiss();
                if (itemHolder.insightModel.getType().equalsIgnoreCase("video")) {
                    openWebPage(itemHolder.insightModel.getUrl(), "video");
                } else if (itemHolder.insightModel.getType().equalsIgnoreCase("blog")) {
                    openWebPage(itemHolder.insightModel.getUrl(), "blog");
                } else if (itemHolder.insightModel.getType().equalsIgnoreCase("pdf")) {

                    // The name worked out by fileName is passed with the full url; a host other
                    // than these two activities starts no download.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).DownloadFile(fileName(itemHolder.insightModel.getUrl()), itemHolder.insightModel.getUrl());
                    } else if (context instanceof OfaRecommendationDetailActivity)
                        ((OfaRecommendationDetailActivity) context).DownloadFile(fileName(itemHolder.insightModel.getUrl()), itemHolder.insightModel.getUrl());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arr == null ? 0 : arr.size();
    }

    /**
     * Opens the link in WebViewActivity with the type as the title. A url without an http or
     * https scheme is passed on with "http://" in front.
     */
    public void openWebPage(String url, String typeItem) {
        Uri webpage = Uri.parse(url);

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", webpage.toString());
        intent.putExtra("title", typeItem);
        context.startActivity(intent);


    }

    class AdapterRowInsightHolder extends RecyclerView.ViewHolder {
        CircleImageView insight_img;
        TextView insight_text;
        View view;
        InsightModel insightModel;
        LinearLayout linearLayout;

        public AdapterRowInsightHolder(View view) {
            super(view);
            insight_img = (CircleImageView) view.findViewById(R.id.insight_img);
            insight_text = (TextView) view.findViewById(R.id.insight_text);
            linearLayout = (LinearLayout) view.findViewById(R.id.poplinearlayout);
            this.view = (View) view.findViewById(R.id.view_popup);

        }
    }

    /**
     * Does the page fetch off the main thread and applies the results on it; imgUrl and
     * titleString are fields set in doInBackground and read in onPostExecute, so the passed-back
     * value is not what drives the result.
     */
    class imglinks extends AsyncTask<String, Void, String> {

        String webUrl;
        ImageView imageView;
        TextView textView;
        String imgUrl, titleString, type;

        imglinks(String url, ImageView imageView, TextView textView, String type) {
            this.webUrl = url;
            this.imageView = imageView;
            this.textView = textView;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            Document doc = null;

            // Any fetch failure is printed and leaves doc null, so no page image or title is
            // found.
            try {
                doc = Jsoup.connect(webUrl).get();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Elements img = null;
            Elements titleElements = null;
            if (doc != null) {

                //Get the first image
                img = doc.getElementsByTag("img");

                //title
                titleElements = doc.getElementsByTag("title");

            }

            Element titleElement = null;
            Element image = null;
            // Both collections are set together once the page has loaded, so this check fails only
            // when doc is null; first() gives null when the page has no img or title tag.
            if (img != null && titleElements != null) {
                image = img.first();
                titleElement = titleElements.first();

            }

            if (image != null) {
                imgUrl = image.absUrl("src");
            }

            // For videos the page's image is replaced by a thumbnail built from the id, e.g.
            // watch?v=abc123 gives .../vi/abc123/default.jpg; when no id is found the path holds
            // "error".
            if (type.equalsIgnoreCase("video")) {

                imgUrl = "http://img.youtube.com/vi/" + getYouTubeId(webUrl) + "/default.jpg";
            }
            if (titleElement != null) {

                titleString = titleElement.text();
            } else {

                titleString = webUrl;
            }
            return imgUrl;
        }


        @Override
        protected void onPostExecute(String s) {

            textView.setText(titleString);
            // Source data is cached on disk; if imgUrl is null or the load fails, the blue circle
            // background and the logo are shown instead.
            Glide.with(context).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    imageView
                            .setBackground(context.getResources().getDrawable(R.drawable.circle_blue));

                    imageView.setImageResource(R.drawable.ofa_logo);

                }
            });

        }
    }


    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "error";
        }
    }

    String fileName(String url) {
        String label = "";
        try {

            URL resource = new URL(url);
            new StringBuilder(url);
            label = new StringBuilder(url).reverse()
                    .substring(new StringBuilder(url).reverse().indexOf("."), (new StringBuilder(url)).reverse().indexOf("/"));
            label = new StringBuilder(label).reverse().toString();
        } catch (Exception e) {
            e.printStackTrace();
            label = "PDF";
        }
        return label;

    }

    /**
     * Every position is its own view type, so RecyclerView reuses a holder only for the position
     * it was made for and a row is never rebound with another item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

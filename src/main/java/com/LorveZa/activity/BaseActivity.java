package com.LorveZa.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.OnTaskCompletionListener;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the signed-in screens: progress dialog, token call, lock screen after the app was in
 * the background, and file downloads.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Told about the token call ("getToken").
     */
    public OnTaskCompletionListener taskCompletionListener;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another app: the lock screen decides itself whether to ask again
        // (it closes at once within 30 minutes of the last visit).
        if (OFAApplication.getInstance().isAppBackground()) {
            Intent intent = new Intent(this, Utils.getLockScreenActivity(this));
            intent.putExtra("Background", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialog(Context context, String title, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog.CreateDialog(context, title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Gets a session token and keeps it in OFAApplication; reports
     * taskComplete(success, "getToken", response body).
     */
    public void apiTokenCall() {
        ApiManager.getApiInstance().getUser("31010").enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                GetTokenResponse body = response.body();
                boolean success = response.code() == 200 && body != null && body.getStatus() != null
                        && body.getStatus().equalsIgnoreCase("Success");
                if (success) {
                    OFAApplication.getInstance().setStrToken(body.getResponseObject().toString());
                }
                if (taskCompletionListener != null) {
                    taskCompletionListener.taskComplete(success, "getToken", body);
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                if (taskCompletionListener != null) {
                    taskCompletionListener.taskComplete(false, "getToken", null);
                }
            }
        });
    }

    /**
     * Downloads url into the Downloads folder as fileName, with a notification when done.
     */
    public void DownloadFile(String fileName, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Makes the layout's R.id.toolbar the action bar, with the title and a back arrow.
     */
    protected void setUpBackToolbar(CharSequence title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

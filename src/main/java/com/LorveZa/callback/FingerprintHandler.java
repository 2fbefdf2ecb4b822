/*
 * Runs a fingerprint check and, on success, opens RMActivity and closes the calling screen.
 * startAuthantication first checks the USE_FINGERPRINT permission and then starts authentication
 * with this object as the callback. A failed match only asks FingerPrintImageChange to show the
 * red image. The context must be an Activity, because navigation casts it in order to finish the
 * screen and apply the transition.
 */
package com.LorveZa.callback;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.LorveZa.R;
import com.LorveZa.activity.RMActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.util.Utils;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private Context context;
    private ARNListResponse.ResponseListObject obj;
    /**
     * Only whether this is null matters: it picks between immediate and delayed navigation.
     */
    Bundle bundle;
    FingerPrintImageChange fingerPrintImageChange;

    public FingerprintHandler(Context ctx, Bundle bundle,FingerPrintImageChange fingerPrintImageChangeListner) {
        context = ctx;
        this.bundle=bundle;
        fingerPrintImageChange=fingerPrintImageChangeListner;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        navigateView();

    }


    public void startAuthantication(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {

        // The signal is local to this call, and nothing here keeps it to cancel the scan later.
        CancellationSignal cancellationSignal =new CancellationSignal();

        // Without the permission the method returns quietly, and no success or failure callback
        // will arrive.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing this as the callback sends a match to navigateView and a mismatch to
        // onAuthenticationFailed.
        fingerprintManager.authenticate(cryptoObject,cancellationSignal,0,this,null);
    }


    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A failed match leaves the scan running and only switches the image, so the user can try
        // again.
        fingerPrintImageChange.showRedFingerPrintImage(true);
    }


    private void navigateView(){

            // A non-null bundle switches screens at once, marks the app as not in the background
            // and adds a Background extra of 1; a null bundle waits 500 ms first and adds no
            // extra.
            if (bundle != null) {
                OFAApplication.getInstance().setIsAppBackground(false);

                Intent destIntent = new Intent().putExtra("Background", 1);
                Utils.vibrageMobile(context);
                context.startActivity(destIntent.setClass(context, RMActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

            }else {
                // Short delay before leaving the screen
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the 500 ms delay, so the context must still be an Activity
                        // when the cast to finish it happens.
                        Utils.vibrageMobile(context);
                        context.startActivity(new Intent(context, RMActivity.class));
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                    }
                }, 500);
            }
    }


}

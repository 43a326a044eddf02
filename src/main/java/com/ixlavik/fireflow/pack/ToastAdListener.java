package com.ixlavik.fireflow.pack;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * An ad listener whose callbacks take no action on load, open, leave or close.
 */
public class ToastAdListener extends AdListener
{
    private Context mContext;

    public ToastAdListener(final Context context)
    {
        mContext = context;
    }

    @Override
    public void onAdLoaded()
    {
        // Code to be executed when an ad finishes loading.

    }

    @Override
    public void onAdFailedToLoad(final int errorCode)
    {
        // Every error code, known or not, ends in a bare break, so a failed load has no effect.
        switch(errorCode)
        {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                break;
            default:
                break;
        }


    }

    @Override
    public void onAdOpened()
    {
        // Code to be executed when the ad is displayed.

    }

    @Override
    public void onAdLeftApplication()
    {
        // Code to be executed when the user has left the app.

    }

    @Override
    public void onAdClosed()
    {
        // Code to be executed when the ad is closed.
    }
}

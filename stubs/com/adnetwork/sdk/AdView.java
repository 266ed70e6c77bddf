/*
 * Stand-in for an ad network SDK's banner view: a plain strip of one colour with the word "Ad".
 * It fetches nothing.
 */
package com.adnetwork.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFD54F);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}

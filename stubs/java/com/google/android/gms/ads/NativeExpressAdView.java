// Stand-in for Google Mobile Ads (not served by any registry reached here): a native ad view that a
// layout inflates; it loads like the stand-in AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the StartApp SDK, which is not served here: it connects to no ad service.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}

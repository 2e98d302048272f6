// Stands in for Spass of the Samsung Pass SDK (com.samsung.android.sdk.pass), which no package
// registry serves. It answers as a device without Samsung Pass: initialize throws
// SsdkUnsupportedException and no feature is enabled, so the app takes its other fingerprint path.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Pass is not available on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }

    public String getVersionName() {
        throw new IllegalStateException("Samsung Pass is not initialized");
    }
}

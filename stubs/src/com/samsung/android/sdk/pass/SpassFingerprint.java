// Stands in for SpassFingerprint of the Samsung Pass SDK (com.samsung.android.sdk.pass), which no
// package registry serves. On a device without Samsung Pass nothing can be identified: each call
// throws IllegalStateException, the failure the callers catch.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    private static final String UNAVAILABLE = "Samsung Pass is not available on this device";

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw new IllegalStateException(UNAVAILABLE);
    }

    public int getIdentifiedFingerprintIndex() {
        throw new IllegalStateException(UNAVAILABLE);
    }

    public void setDialogTitle(String title, int color) {
        throw new IllegalStateException(UNAVAILABLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        throw new IllegalStateException(UNAVAILABLE);
    }
}

// Stand-in for the channel SDK's pay callback (see MuMuApi).
package com.obbedex.services.external;

public interface MuMuPayCallback {
    /**
     * 0 paid, 1 not paid.
     */
    void onFinished(int code);
}

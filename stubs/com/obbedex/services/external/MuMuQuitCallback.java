// Stand-in for the channel SDK's quit callback (see MuMuApi).
package com.obbedex.services.external;

public interface MuMuQuitCallback {
    void onCancel();

    void onConfirm();
}

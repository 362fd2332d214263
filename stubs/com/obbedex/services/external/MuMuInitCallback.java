// Stand-in for the channel SDK's init callback (see MuMuApi).
package com.obbedex.services.external;

public interface MuMuInitCallback {
    void onSuccess();

    void onFailed();
}

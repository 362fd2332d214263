// Stand-in for the channel SDK's login callback (see MuMuApi).
package com.obbedex.services.external;

public interface MuMuLoginCallback {
    void onEvent(MuMuLoginInfo info);
}

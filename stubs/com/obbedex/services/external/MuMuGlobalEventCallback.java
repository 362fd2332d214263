// Stand-in for the channel SDK's global event callback (see MuMuApi).
package com.obbedex.services.external;

public interface MuMuGlobalEventCallback {
    void onLogout();
}

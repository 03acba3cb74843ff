// Stand-in for the ironSource SDK's SupersonicConfig (com.ironsource.adapters.supersonicads):
// getConfigObj().setClientSideCallbacks(boolean). The stand-in always answers on the client side.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();

    private boolean clientSideCallbacks;

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}

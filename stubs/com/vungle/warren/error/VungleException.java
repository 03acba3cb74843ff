// Stand-in for the Vungle SDK's exception (com.vungle.warren.error.VungleException); the callers
// read only getMessage and getLocalizedMessage.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}

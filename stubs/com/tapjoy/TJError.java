// Stand-in for the Tapjoy SDK's error (com.tapjoy.TJError); the com.mz.earn callers only receive it
// (app/**'s adapter reads its message field).
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

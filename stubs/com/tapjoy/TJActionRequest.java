// Stand-in for the Tapjoy SDK's action request (com.tapjoy.TJActionRequest): only completed().
package com.tapjoy;

public interface TJActionRequest {
    void completed();
}

// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.exception.MethodNotAllowedException):
// thrown when a user call comes before Freshchat.init.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {

    public MethodNotAllowedException(String message) {
        super(message);
    }
}

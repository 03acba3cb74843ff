// Stand-in for the Fyber offer wall SDK's request error (com.fyber.requesters.RequestError): only
// getDescription.
package com.fyber.requesters;

public class RequestError {
    private final String description;

    public RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

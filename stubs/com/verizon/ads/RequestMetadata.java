// Stand-in for the Verizon Ads SDK's request metadata (com.verizon.ads.RequestMetadata): only the
// mediator's name, set through its Builder.
package com.verizon.ads;

public class RequestMetadata {
    private final String mediator;

    private RequestMetadata(String mediator) {
        this.mediator = mediator;
    }

    public static class Builder {
        private String mediator;

        public Builder setMediator(String mediator) {
            this.mediator = mediator;
            return this;
        }

        public RequestMetadata build() {
            return new RequestMetadata(mediator);
        }
    }
}

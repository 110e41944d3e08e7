/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

/** Options of one native request. */
public class RequestParameters {
    private final int downloadAppConfirmPolicy;

    RequestParameters(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public static class Builder {
        private int policy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(policy);
        }
    }
}

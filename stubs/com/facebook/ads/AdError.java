// Stand-in for Facebook Audience Network's AdError, which is not served; no ad server is reached.
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}

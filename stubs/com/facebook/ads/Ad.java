// Stand-in for Facebook Audience Network's Ad, which is not served; no ad server is reached.
package com.facebook.ads;

public interface Ad {
    void destroy();
}

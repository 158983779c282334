// Stand-in for Reyun Tracking's init parameters (unserved SDK).
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}

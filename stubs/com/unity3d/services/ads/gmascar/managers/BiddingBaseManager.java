// Stand-in for Unity Ads (no Unity service here): holds the bidding token once it is ready.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public String token;

    public static void b(BiddingBaseManager manager, String token) {
        manager.token = token;
    }
}

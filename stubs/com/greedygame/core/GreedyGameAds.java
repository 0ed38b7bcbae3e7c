// Stand-in for GreedyGame's com.greedygame.core.GreedyGameAds (no ad server here).
package com.greedygame.core;

public class GreedyGameAds {
    public static final GreedyGameAds a = new GreedyGameAds();

    /** Nothing to set up: there is no ad server. */
    public void initWith(AppConfig appConfig) {
    }
}

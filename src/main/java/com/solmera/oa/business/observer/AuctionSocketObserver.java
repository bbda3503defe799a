/*
 * Keeps one process-wide static list of auction socket views that other code can iterate to reach
 * each registered view. Registration ignores duplicates, and removal ignores views that are not
 * present.
 */
package com.solmera.oa.business.observer;

import com.solmera.oa.business.contract.AuctionWebSocketContract;

import java.util.ArrayList;
import java.util.List;

public class AuctionSocketObserver {

    public static List<AuctionWebSocketContract.View> mSocketObservers = new ArrayList<>();

    public static void addSocketObserver(AuctionWebSocketContract.View view) {
        // The contains check keeps each view at most once, so a repeated add never makes it
        // receive the same event twice.
        if (!mSocketObservers.contains(view)) {
            mSocketObservers.add(view);
        }
    }

    public static void removeSocketObserver(AuctionWebSocketContract.View view) {
        if (mSocketObservers.contains(view)) {
            mSocketObservers.remove(view);
        }
    }
}

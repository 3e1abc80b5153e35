/*
 * Forwards authorization results to registered java.util.Observers using a lazily created instance
 * cached statically by getSharedInstance().
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivAuthorizeObserver extends Observable {

    private static VantivAuthorizeObserver self = null;

    public static VantivAuthorizeObserver getSharedInstance() {

        if (self == null) {
            self = new VantivAuthorizeObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // The changed flag must be set first or no observer is called.
        setChanged();
        notifyObservers(arg);
    }
}

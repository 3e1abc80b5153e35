/*
 * Sends token results to registered java.util.Observers through an instance lazily created and
 * cached statically by getSharedInstance().
 */
package com.galnevel.localwine.Observers.Paypal;

import java.util.Observable;

public class TokenObserver extends Observable {

    private static TokenObserver self = null;

    public static TokenObserver getSharedInstance() {

        if (self == null) {
            self = new TokenObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // notifyObservers() does nothing unless this flag is set first.
        setChanged();
        notifyObservers(arg);
    }
}

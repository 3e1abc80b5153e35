/*
 * Forwards transaction results to registered java.util.Observers via one instance lazily created
 * and cached statically by getSharedInstance().
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivTransactionObserver extends Observable {

    private static VantivTransactionObserver self = null;

    public static VantivTransactionObserver getSharedInstance() {

        if (self == null) {
            self = new VantivTransactionObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Without setChanged(), notifyObservers() calls no observer.
        setChanged();
        notifyObservers(arg);
    }
}

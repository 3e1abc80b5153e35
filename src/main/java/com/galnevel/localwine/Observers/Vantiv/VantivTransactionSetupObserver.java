/*
 * Sends transaction-setup results to registered java.util.Observers through an instance that
 * getSharedInstance() builds on first use and returns on later calls.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivTransactionSetupObserver extends Observable {

    private static VantivTransactionSetupObserver self = null;

    public static VantivTransactionSetupObserver getSharedInstance() {

        if (self == null) {
            self = new VantivTransactionSetupObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // notifyObservers() does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(arg);
    }
}

/*
 * Delivers account-list results to registered java.util.Observers via one instance that
 * getSharedInstance() creates lazily and keeps in a static field.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivAccountsListObserver extends Observable {

    private static VantivAccountsListObserver self = null;

    public static VantivAccountsListObserver getSharedInstance() {

        if (self == null) {
            self = new VantivAccountsListObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Setting the flag is required for notifyObservers() to call anyone.
        setChanged();
        notifyObservers(arg);
    }
}

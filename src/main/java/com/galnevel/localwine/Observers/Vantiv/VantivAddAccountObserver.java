/*
 * Passes add-account results to registered java.util.Observers through an instance that
 * getSharedInstance() creates on first use and reuses afterwards.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivAddAccountObserver extends Observable {

    private static VantivAddAccountObserver self = null;

    public static VantivAddAccountObserver getSharedInstance() {

        if (self == null) {
            self = new VantivAddAccountObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Without setChanged(), notifyObservers() returns without calling observers.
        setChanged();
        notifyObservers(arg);
    }
}

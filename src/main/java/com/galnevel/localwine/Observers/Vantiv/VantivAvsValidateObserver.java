/*
 * Sends address-validation results to registered java.util.Observers via an instance that
 * getSharedInstance() builds once and caches in a static field.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivAvsValidateObserver extends Observable {

    private static VantivAvsValidateObserver self = null;

    public static VantivAvsValidateObserver getSharedInstance() {

        if (self == null) {
            self = new VantivAvsValidateObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // notifyObservers() reaches the observers only after this flag is set.
        setChanged();
        notifyObservers(arg);
    }
}

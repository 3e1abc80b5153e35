/*
 * Relays query results to registered java.util.Observers through one instance that
 * getSharedInstance() creates lazily and caches statically.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivQueryObserver extends Observable {

    private static VantivQueryObserver self = null;

    public static VantivQueryObserver getSharedInstance() {

        if (self == null) {
            self = new VantivQueryObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // setChanged() must run first or notifyObservers() has no effect.
        setChanged();
        notifyObservers(arg);
    }
}

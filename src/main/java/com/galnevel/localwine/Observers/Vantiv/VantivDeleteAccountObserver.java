/*
 * Delivers delete-account results to registered java.util.Observers through an instance lazily
 * created on first call and returned by getSharedInstance() afterwards.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivDeleteAccountObserver extends Observable {

    private static VantivDeleteAccountObserver self = null;

    public static VantivDeleteAccountObserver getSharedInstance() {

        if (self == null) {
            self = new VantivDeleteAccountObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Without this flag, the following notifyObservers() call notifies no observer.
        setChanged();
        notifyObservers(arg);
    }
}

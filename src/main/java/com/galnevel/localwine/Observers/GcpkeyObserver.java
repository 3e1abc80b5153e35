/*
 * Sends a notification argument to registered java.util.Observers through an instance that
 * getSharedInstance() creates on first call and then reuses.
 */
package com.galnevel.localwine.Observers;

import java.util.Observable;

public class GcpkeyObserver extends Observable {

    private static GcpkeyObserver self = null;

    public static GcpkeyObserver getSharedInstance() {

        if (self == null) {
            self = new GcpkeyObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // notifyObservers() acts only when the changed flag is set.
        setChanged();
        notifyObservers(arg);
    }
}

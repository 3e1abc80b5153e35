package com.galnevel.localwine.Observers;

import java.util.Observable;

/**
 * Shared notifier for a granted Facebook sign-in; carries the LoginModel made from it.
 */
public class FacebookObserver extends Observable {

    private static FacebookObserver self = null;

    public static FacebookObserver getSharedInstance() {

        // Every call after the first returns this same instance, so a listener added once keeps
        // hearing.
        if (self == null) {
            self = new FacebookObserver();
        }

        return self;
    }

    /**
     * setChanged first, or notifyObservers delivers nothing.
     */
    public void raiseNotification(Object arg) {
        setChanged();
        notifyObservers(arg);
    }
}

package com.galnevel.localwine.Observers.Specs;

import java.util.Observable;

/**
 * Shared notifier for a Specs loyalty call that failed; carries the failure.
 */
public class SpecsErrorObserver extends Observable {

    private static SpecsErrorObserver self = null;

    public static SpecsErrorObserver getSharedInstance() {

        if (self == null) {
            self = new SpecsErrorObserver();
        }

        return self;
    }

    /**
     * setChanged first, or notifyObservers delivers nothing.
     */
    public void raiseNotification(Object arg) {
        setChanged();
        // The argument is a String such as "HTTP 500" for an error status, or the Throwable of a
        // failed call.
        notifyObservers(arg);
    }
}

package com.galnevel.localwine.Observers;

import java.util.Observable;

/**
 * Shared notifier for store API calls that failed (no server, an error status); carries the failure.
 */
public class ErrorObserver extends Observable {

    private static ErrorObserver self = null;

    public static ErrorObserver getSharedInstance() {

        if (self == null) {
            self = new ErrorObserver();
        }

        return self;
    }

    /**
     * setChanged first, or notifyObservers delivers nothing.
     */
    public void raiseNotification(Object arg) {
        setChanged();
        // Listeners run on this thread before it returns; the argument is a String such as "HTTP
        // 404" or a Throwable.
        notifyObservers(arg);
    }
}

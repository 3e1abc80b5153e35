package com.galnevel.localwine.Observers;

import java.util.Observable;

/**
 * Shared notifier for customer login replies; carries the LoginResponse.
 */
public class LoginObserver extends Observable {

    private static LoginObserver self = null;

    public static LoginObserver getSharedInstance() {

        if (self == null) {
            self = new LoginObserver();
        }

        return self;
    }

    /**
     * setChanged first, or notifyObservers delivers nothing.
     */
    public void raiseNotification(Object arg) {
        setChanged();
        // A refused login arrives here too, with IsAccess false; listeners must check it.
        notifyObservers(arg);
    }
}

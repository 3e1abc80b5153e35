package com.galnevel.localwine.Observers.Specs;

import java.util.Observable;

/**
 * Shared notifier for Specs login replies; carries the reply's JSON.
 */
public class SpecsLoginObserver extends Observable {

    private static SpecsLoginObserver self = null;

    public static SpecsLoginObserver getSharedInstance() {

        if (self == null) {
            self = new SpecsLoginObserver();
        }

        return self;
    }

    /**
     * setChanged first, or notifyObservers delivers nothing.
     */
    public void raiseNotification(Object arg) {
        setChanged();
        // The argument is a raw JsonElement, not a SpecsLoginResponse; a reply with success false
        // arrives here too.
        notifyObservers(arg);
    }
}

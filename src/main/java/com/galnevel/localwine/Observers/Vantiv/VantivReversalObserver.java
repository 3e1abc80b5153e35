/*
 * Passes reversal results to registered java.util.Observers using an instance that
 * getSharedInstance() creates on first call and keeps in a static field.
 */
package com.galnevel.localwine.Observers.Vantiv;

import java.util.Observable;

public class VantivReversalObserver extends Observable {

    private static VantivReversalObserver self = null;

    public static VantivReversalObserver getSharedInstance() {

        if (self == null) {
            self = new VantivReversalObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // The flag has to be set or notifyObservers() notifies nobody.
        setChanged();
        notifyObservers(arg);
    }
}

package com.galnevel.localwine.Observers;

import java.util.Observable;

/**
 * Shared notifier for the store home reply; carries the StoreGetHomeResponse.
 */
public class StoreGetHomeObserver extends Observable {

    private static StoreGetHomeObserver self = null;

    public static StoreGetHomeObserver getSharedInstance() {

        if (self == null) {
            self = new StoreGetHomeObserver();
        }

        return self;
    }

    /**
     * setChanged first, or notifyObservers delivers nothing.
     */
    public void raiseNotification(Object arg) {
        setChanged();
        // When listeners run, the reply is already saved to Realm and in APICallSingleton's static
        // field.
        notifyObservers(arg);
    }
}

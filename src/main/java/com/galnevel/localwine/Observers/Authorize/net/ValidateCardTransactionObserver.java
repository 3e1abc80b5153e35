/*
 * Sends card-validation transaction results to registered java.util.Observers using one instance
 * that getSharedInstance() creates lazily and caches in a static field.
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class ValidateCardTransactionObserver extends Observable {

    private static ValidateCardTransactionObserver self = null;

    public static ValidateCardTransactionObserver getSharedInstance() {

        if (self == null) {
            self = new ValidateCardTransactionObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // The flag has to be set or notifyObservers() calls no observer.
        setChanged();
        notifyObservers(arg);
    }
}

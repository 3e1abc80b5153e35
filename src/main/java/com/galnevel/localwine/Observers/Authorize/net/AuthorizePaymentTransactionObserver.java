/*
 * Broadcasts payment-transaction results to registered java.util.Observer objects through one
 * instance that getSharedInstance() caches in a static field.
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class AuthorizePaymentTransactionObserver extends Observable {
    private static AuthorizePaymentTransactionObserver self = null;

    public static AuthorizePaymentTransactionObserver getSharedInstance() {

        if (self == null) {
            self = new AuthorizePaymentTransactionObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // notifyObservers() does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(arg);
    }
}

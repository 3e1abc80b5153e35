/*
 * Passes payment-completion results to registered java.util.Observers through a lazily created
 * instance that getSharedInstance() caches in a static field.
 */
package com.galnevel.localwine.Observers.Paypal;

import java.util.Observable;

public class PaypalCompletePaymentObserver extends Observable {

    private static PaypalCompletePaymentObserver self = null;

    public static PaypalCompletePaymentObserver getSharedInstance() {

        if (self == null) {
            self = new PaypalCompletePaymentObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Without setChanged(), the following notifyObservers() call notifies no one.
        setChanged();
        notifyObservers(arg);
    }

}

/*
 * Relays payment results to registered java.util.Observers using one instance that
 * getSharedInstance() builds on first call and returns thereafter.
 */
package com.galnevel.localwine.Observers.Paypal;

import java.util.Observable;

public class PaypalPaymentObserver extends Observable {

    private static PaypalPaymentObserver self = null;

    public static PaypalPaymentObserver getSharedInstance() {

        if (self == null) {
            self = new PaypalPaymentObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // The changed flag must be set or notifyObservers() skips all observers.
        setChanged();
        notifyObservers(arg);
    }
}

/*
 * Passes payment-profile deletion results to java.util.Observers through an instance that
 * getSharedInstance() creates on first use and keeps statically.
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class DeletePaymentProfileObserver extends Observable {

    private static DeletePaymentProfileObserver self = null;

    public static DeletePaymentProfileObserver getSharedInstance() {

        if (self == null) {
            self = new DeletePaymentProfileObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // setChanged() must come first or notifyObservers() has no effect.
        setChanged();
        notifyObservers(arg);
    }
}

/*
 * Forwards payment-profile update results to registered java.util.Observers via a lazily created
 * instance cached statically by getSharedInstance().
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class UpdateAuthorizePaymentProfileObserver extends Observable {
    private static UpdateAuthorizePaymentProfileObserver self = null;

    public static UpdateAuthorizePaymentProfileObserver getSharedInstance() {

        if (self == null) {
            self = new UpdateAuthorizePaymentProfileObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Without this flag, notifyObservers() notifies nobody and the argument is dropped.
        setChanged();
        notifyObservers(arg);
    }
}

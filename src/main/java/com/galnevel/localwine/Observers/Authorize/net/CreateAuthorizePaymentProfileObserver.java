/*
 * Relays payment-profile creation results to java.util.Observers through a lazily created instance
 * held in a static field and returned by getSharedInstance().
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class CreateAuthorizePaymentProfileObserver extends Observable {
    private static CreateAuthorizePaymentProfileObserver self = null;

    public static CreateAuthorizePaymentProfileObserver getSharedInstance() {

        if (self == null) {
            self = new CreateAuthorizePaymentProfileObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Without setChanged(), notifyObservers() returns without calling any observer.
        setChanged();
        notifyObservers(arg);
    }
}

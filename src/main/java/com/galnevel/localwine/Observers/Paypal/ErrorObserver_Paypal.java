/*
 * Delivers error notifications to registered java.util.Observers via an instance lazily created
 * and cached statically by getSharedInstance().
 */
package com.galnevel.localwine.Observers.Paypal;

import java.util.Observable;

public class ErrorObserver_Paypal extends Observable {

    private static ErrorObserver_Paypal self = null;

    public static ErrorObserver_Paypal getSharedInstance() {

        if (self == null) {
            self = new ErrorObserver_Paypal();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Setting the flag first is what lets notifyObservers() reach the observers.
        setChanged();
        notifyObservers(arg);
    }
}

/*
 * Notifies registered Observers of profile events; getSharedInstance() creates one instance on the
 * first call and returns that same cached object afterwards.
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class AuthorizeProfileObserver extends Observable {
    private static AuthorizeProfileObserver self = null;

    public static AuthorizeProfileObserver getSharedInstance() {

        if (self == null) {
            self = new AuthorizeProfileObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // Setting the flag first is required; otherwise notifyObservers() skips every observer.
        setChanged();
        notifyObservers(arg);
    }
}

/*
 * Notifies registered Observers about profile creation; getSharedInstance() lazily builds one
 * instance and returns the cached object on every later call.
 */
package com.galnevel.localwine.Observers.Authorize.net;

import java.util.Observable;

public class CreateAuthorizeProfileObserver extends Observable {

    private static CreateAuthorizeProfileObserver self = null;

    public static CreateAuthorizeProfileObserver getSharedInstance() {

        if (self == null) {
            self = new CreateAuthorizeProfileObserver();
        }

        return self;
    }

    public void raiseNotification(Object arg) {
        // The changed flag must be set here or no observer is called.
        setChanged();
        notifyObservers(arg);
    }
}

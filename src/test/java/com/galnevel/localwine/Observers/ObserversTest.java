/*
 * Checks, for each notifier class named in NOTIFIERS, that getSharedInstance keeps returning one
 * Observable and that raiseNotification on it reaches every observer added to it. The classes are
 * loaded by name through reflection, so a misspelt entry fails at run time with
 * ClassNotFoundException rather than at compile time.
 */
package com.galnevel.localwine.Observers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

public class ObserversTest {

    /**
     * Names are relative to com.galnevel.localwine.Observers, and a dot marks a subpackage:
     * "Paypal.TokenObserver" loads com.galnevel.localwine.Observers.Paypal.TokenObserver.
     */
    private static final String[] NOTIFIERS = {
            "Authorize.net.AuthorizePaymentTransactionObserver", "Authorize.net.AuthorizeProfileObserver",
            "Authorize.net.CreateAuthorizePaymentProfileObserver", "Authorize.net.CreateAuthorizeProfileObserver",
            "Authorize.net.DeletePaymentProfileObserver", "Authorize.net.UpdateAuthorizePaymentProfileObserver",
            "Authorize.net.ValidateCardTransactionObserver", "GcpkeyObserver", "ErrorObserver", "FacebookObserver",
            "LoginObserver", "StoreGetHomeObserver", "Specs.SpecsErrorObserver", "Specs.SpecsLoginObserver",
            "Paypal.ErrorObserver_Paypal", "Paypal.PaypalCompletePaymentObserver", "Paypal.PaypalPaymentObserver",
            "Paypal.TokenObserver", "Vantiv.VantivAccountsListObserver", "Vantiv.VantivAddAccountObserver",
            "Vantiv.VantivAuthorizeObserver", "Vantiv.VantivAvsValidateObserver", "Vantiv.VantivDeleteAccountObserver",
            "Vantiv.VantivQueryObserver", "Vantiv.VantivReversalObserver", "Vantiv.VantivTransactionObserver",
            "Vantiv.VantivTransactionSetupObserver",
    };

    @Test
    public void raiseNotificationReachesEveryObserverOfTheSharedInstance() throws Exception {
        for (String name : NOTIFIERS) {
            Class<?> notifier = Class.forName("com.galnevel.localwine.Observers." + name);
            Observable shared = (Observable) notifier.getMethod("getSharedInstance").invoke(null);
            // A second call must return the same object, or observers added to one instance would
            // not hear notifications raised on another.
            assertSame(name, shared, notifier.getMethod("getSharedInstance").invoke(null));
            List<Object> heard = new ArrayList<>();
            shared.addObserver((observable, arg) -> heard.add(arg));
            // The second observer records the Observable it was called with, so the check below
            // proves both the argument and the source were passed on.
            shared.addObserver((observable, arg) -> heard.add(observable));
            Object reply = new Object();

            notifier.getMethod("raiseNotification", Object.class).invoke(shared, reply);

            // A set is compared because java.util.Observable leaves the order of its observer
            // calls unspecified, so heard may hold reply and shared in either order.
            assertEquals(name, Set.of(reply, shared), new HashSet<>(heard));
            // The instance lives for the whole JVM, so its observers are removed before the next
            // class or a later test uses it.
            shared.deleteObservers();
        }
    }
}

// Stand-in for the Facebook SDK's FacebookCallback: the sign-in result listener.
package com.facebook;

/**
 * Has no onError, unlike the SDK's FacebookCallback.
 */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();
}

// Stand-in for the Facebook SDK's result callback.
package com.facebook;

/**
 * Hears how a Facebook operation ended.
 */
public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}

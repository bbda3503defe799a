/*
 * Receives either a typed success result or a failure message.
 */
package com.solmera.data.callback;

public abstract class AppCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(String errorString);

}

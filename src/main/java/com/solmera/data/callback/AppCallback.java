package com.solmera.data.callback;

/**
 * Generic result callback: a value on success, a message string on failure.
 */
public interface AppCallback<T> {

    void onSuccess(T result);

    void onFailure(String errorString);

}

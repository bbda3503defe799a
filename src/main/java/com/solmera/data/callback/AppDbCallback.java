/*
 * Listener reporting a typed result, a failure message, or a boolean state.
 */
package com.solmera.data.callback;

public interface AppDbCallback<T> {

    void onSuccess(T dataResult);

    void onFailure(String errorString);

    void onState(boolean state);

}

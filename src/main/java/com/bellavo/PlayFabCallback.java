/*
 * Receives an asynchronous PlayFab request's outcome: a result value or an error.
 */
package com.bellavo;

public interface PlayFabCallback<V> {
    public void onSuccess(V value);

    public void onError(PlayFabErrors.PlayFabError error);
}

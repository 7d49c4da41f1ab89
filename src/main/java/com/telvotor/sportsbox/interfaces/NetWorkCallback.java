/*
 * Abstract callback: subclasses must implement onSuccess and onError, while overriding preResult
 * is optional.
 */
package com.telvotor.sportsbox.interfaces;

public abstract class NetWorkCallback {

    public void preResult() {

    }

    public abstract void onSuccess(String s);

    public abstract void onError();
}

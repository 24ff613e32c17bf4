package com.dranotix.presencesdk.base;

/**
 * Keeps the view that a presenter drives.
 */
public abstract class BasePresenter<V> {
    private V mView;

    public void setView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}

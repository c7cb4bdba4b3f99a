/*
 * Callback that reports a fragment becoming visible or hidden.
 */
package com.telsario.activity;

/**
 * 用于监听fragment的可见性
 */
public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean visible);

}

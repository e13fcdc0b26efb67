package com.torlarel.app.fragment;

/**
 * Empty marker interface with no declared methods.
 */
public interface RedeemCallback {
}

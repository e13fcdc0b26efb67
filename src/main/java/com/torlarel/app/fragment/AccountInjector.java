package com.torlarel.app.fragment;

/** An entry point of the fragment component; it declares no members. */
public interface AccountInjector {
}

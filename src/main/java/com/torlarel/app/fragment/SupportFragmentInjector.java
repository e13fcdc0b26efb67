package com.torlarel.app.fragment;

/** Marker type of the generated component that serves SupportFragment; the component is cast through it before FragmentHost. */
public interface SupportFragmentInjector {
}

package com.torlarel.app.fragment;

/** Marker type of the generated component that serves EditAccountFragment; the component is cast through it before FragmentHost. */
public interface EditAccountInjector {
}

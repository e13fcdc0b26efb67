/*
 * Declares an empty interface with no methods or constants, adding only a type.
 */
package com.torlarel.app.fragment;

public interface PlaceholderMarkerThree {}

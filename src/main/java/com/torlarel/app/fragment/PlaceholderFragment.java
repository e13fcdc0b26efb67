/*
 * An empty fragment that adds nothing to Fragment's default behaviour.
 */
package com.torlarel.app.fragment;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
}

package com.torlarel.app.login.v2

import androidx.fragment.app.Fragment

/**
 * The login graph's intro to signing up (introRegisterFragment, its start when the intro is on), whose
 * button goes on to the sign-up screen (ActionClickListener kind 22); its layout is not in the tree.
 */
class IntroRegisterFragment : Fragment()

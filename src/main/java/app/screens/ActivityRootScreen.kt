package app.screens

import androidx.fragment.app.FragmentManager

/** The screen of an activity, a child of the screen tree's root. */
internal class ActivityRootScreen(
    state: ScreenState,
    fragmentManager: FragmentManager?,
) : ActivityScreen(state, fragmentManager)

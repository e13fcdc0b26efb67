package login

import android.widget.TextView

/** A form screen whose two fields are prefilled (DispatchRunnable kind 23): a name and an email. */
interface LoginFragment {
    val primaryLabel: TextView?
    val secondaryLabel: TextView?
}

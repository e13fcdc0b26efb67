/*
 * Holds one fragment transaction to be run later as a plain ()->Unit, so it can be stored or
 * deferred, for example through PendingActionObserver.runWhenStarted. Invoking it applies the
 * transition animation and then replaces the fragment in one of three containers, chosen by type.
 * Types 0 and 1 add the change to the back stack under fragTag, so Back restores the earlier
 * fragment; the primary-container case does not.
 */
package app.main.actions

import androidx.fragment.app.Fragment
import com.torlarel.app.activity.MainActivity
import app.core2.TransitionType
import com.paytronix.parkers.R

class FragmentTransactionAction(val activity: MainActivity, val transType: TransitionType,val fragment:Fragment,val fragTag:String?, val type:Int): ()->Unit{


        override fun invoke() {
            when (type) {
                0 -> {
                    var currentTransaction = activity.supportFragmentManager.beginTransaction()
                    MainActivity.applyTransitionAnimation(currentTransaction, transType)

                    // fragTag is used both as the fragment tag and as the back stack entry name,
                    // and it may be null.
                    currentTransaction.replace(
                        R.id.full_screen_container,
                        fragment,
                        fragTag
                    ).addToBackStack(fragTag).commit()
                }

                1 -> {
                    var currentTransaction = activity.supportFragmentManager.beginTransaction()
                    MainActivity.applyTransitionAnimation(currentTransaction, transType)
                    currentTransaction
                        .replace(R.id.secondary_fragment_container, fragment, fragTag)
                        .addToBackStack(fragTag)
                        .commit()
                }

                else -> {
                    var currentTransaction = activity.supportFragmentManager.beginTransaction()
                    MainActivity.applyTransitionAnimation(currentTransaction, transType)

                    // Without addToBackStack this replacement cannot be undone by Back, and the
                    // fragment it replaces is removed for good.
                    currentTransaction
                        .replace(R.id.primary_fragment_container, fragment, fragTag)
                        .commit()
                }
            }
        }



    }

/*
 * Back-navigation variants selected by type and run as a plain ()->Unit.
 */
package app.main.actions

import com.torlarel.app.activity.MainActivity
import app.core2.HomeTab
import com.paytronix.parkers.R

class MainActivityBackAction(val activity: MainActivity, val type: Int): ()->Unit{


    override fun invoke() {
      when(type){
          0 -> {

                    // Backs out one step only when more than one entry is on the stack; the home
                    // discount tab is selected either way.
                    if(activity.getSupportFragmentManager().getBackStackEntryCount() > 1)
                    {
                        activity.onBackPressedDispatcher.onBackPressed();
                    }
                    activity.selectTab(HomeTab.HOME_DISCOUNT);
          }
          1 -> {
                   // The range is evaluated once, and popBackStack only queues a pop, so each
                   // iteration queues one: with 3 entries, 3 pops are queued and the whole stack
                   // is cleared.
                   for(i in 0 until activity.supportFragmentManager.backStackEntryCount){
                       activity.supportFragmentManager.popBackStack()
                   }
          }
          2 -> {
                     // Pops until the full-screen container is empty; popBackStackImmediate
                     // returns false when nothing is left to pop, and the break stops an endless
                     // loop when that fragment was not added through the back stack.
                     while(  activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) != null){
                         if(!activity.supportFragmentManager.popBackStackImmediate()) break
                     }
          }
          3 -> {
                        MainActivity.refresh(activity,null)
          }

          else -> {
                     while(  activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) != null){
                         if(!activity.supportFragmentManager.popBackStackImmediate()) break
                     }
          }
      }
    }


}

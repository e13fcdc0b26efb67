/*
 * Defers a job while the lifecycle owner is stopped and runs it once on the next start.
 */
package app.main.actions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PendingActionObserver  :  DefaultLifecycleObserver{

     var isPaused = false
     var pendingAction: (()->Unit)? = null

     // Runs the job now, or keeps it until the next onStart while stopped.
     fun runWhenStarted(job:()->Unit){
         if(isPaused){
                // Only one job is kept, so a later call while stopped replaces an earlier one.
                pendingAction = job
         }else{
                job()
         }
     }

     override fun onStart(owner: LifecycleOwner) {
          isPaused = false
          pendingAction?.let {
               it.invoke()
               // Cleared after running so the job does not repeat on the next start.
               pendingAction = null
          }

     }

    override fun onStop(owner: LifecycleOwner) {
        isPaused = true
    }
   }

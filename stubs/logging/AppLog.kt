// Stands in for a logging library's facade (its planted tree, `tree`), which the code calls with
// the message arguments only; they are logged at the level the method names.
package logging

import android.util.Log

object AppLog {
    @JvmField
    val tree = Tree()

    class Tree {
        fun log(vararg args: Any?) {
            Log.i("App", args.contentDeepToString())
        }

        fun debug(args: Array<Any>) {
            Log.d("App", args.contentDeepToString())
        }
    }
}

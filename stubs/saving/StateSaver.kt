// Stands in for Compose's saver step as decompiled code names it: a value saved in a saver scope.
package saving

interface StateSaver {
    fun invokeFunction(arg1: SaveScope, arg2: Any?): Any?
}

// Stands in for Play services measurement's script environment under a renamed package: the scope a
// script's callables run in, handed through to them.
package script

class ScriptContext

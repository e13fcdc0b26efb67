// Stands in for the SDK library's returnable executable as the code names it (a step run for its result,
// as the library's database wrapper runs its guarded queries).
package execution

interface ReturnableExecutable {
    fun run(): Any?
}

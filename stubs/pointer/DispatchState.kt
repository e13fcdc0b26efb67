// Stands in for Compose UI's pointer interop filter's dispatch-to-view state
// (PointerInteropFilter.DispatchToViewState), private to the library.
package pointer

enum class DispatchState { Unknown, Dispatching, NotDispatching }

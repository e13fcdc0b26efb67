// Stands in for RxJava's on-subscribe source under a renamed package and name: a capture handed the
// emitter of its result.
package rxsource

import rxemitter.ResultEmitter

interface CaptureSource {
    fun requestPixelCopy(callback: ResultEmitter)
}

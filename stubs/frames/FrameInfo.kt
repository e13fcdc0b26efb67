// Stands in for the animation library's frame info (LottieFrameInfo): the keyframes' frames and values
// and the progress that a value callback is asked to resolve a value for.
package frames

class FrameInfo(val kind: Int) {
    var startFrame = 0f
    var endFrame = 0f
    var startValue: Any? = null
    var endValue: Any? = null
    var linearProgress = 0f
    var interpolatedProgress = 0f
    var overallProgress = 0f
}

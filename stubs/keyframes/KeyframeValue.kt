// Stands in for the value that the animation library's value callback (LottieValueCallback) gives back
// for a keyframe; so far only a type.
package keyframes

interface KeyframeValue

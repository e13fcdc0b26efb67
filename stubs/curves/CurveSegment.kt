// Stands in for Compose animation's arc spline segment (ArcSpline.Arc, library-internal) under a renamed
// package and name: its arc mode and the time span and end points it joins.
package curves

class CurveSegment(
    @JvmField val mode: Int,
    @JvmField val time1: Float,
    @JvmField val time2: Float,
    @JvmField val x1: Float,
    @JvmField val y1: Float,
    @JvmField val x2: Float,
    @JvmField val y2: Float
)

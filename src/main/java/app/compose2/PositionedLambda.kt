/*
 * Adds i2 and i3 to the incoming sizes, passes each with i through Pe.a_2.h and Pe.a_2.g, then
 * forwards both with p3 and an empty map to spanSize.b.P.
 */
package app.compose2

class PositionedLambda(val spanSize: h0.A_2, val i: Long, val i2: Int, val i3: Int, val x: Int) : Function3<Int, Int, Function1<*, *>, Any?> {

    override fun invoke(p1: Int, p2: Int, p3: Function1<*, *>): Any? {

        val width = Pe.a_2.h(p1 + i2, i)
        val height = Pe.a_2.g(p2 + i3, i)
        return spanSize.b.P(
            width,
            height,
            emptyMap(),
            p3
        )
    }

}

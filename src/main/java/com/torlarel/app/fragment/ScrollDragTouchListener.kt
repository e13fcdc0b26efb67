package com.torlarel.app.fragment

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import s2.e_2 as DragTarget

/**
 * The patron redeem screen's drags, as the coupon screen does them: on the coupon (kind 2) the code
 * card follows the finger from its resting y, on the card itself (kind 3) from where the card was;
 * on release the card springs back to its resting y.
 */
class ScrollDragTouchListener private constructor(
    private val kind: Int,
    private val gestureYFrom: Ref.FloatRef,
    private val cardYFrom: Ref.FloatRef?,
    private val fragment: RedeemPatronFragment,
    private val codeCard: DragTarget,
    private val restingY: Ref.FloatRef
) : View.OnTouchListener {
    constructor(gestureYFrom: Ref.FloatRef, fragment: RedeemPatronFragment, coupon: DragTarget, codeCard: DragTarget,
                restingY: Ref.FloatRef, kind: Int) : this(kind, gestureYFrom, null, fragment, codeCard, restingY)

    constructor(gestureYFrom: Ref.FloatRef, cardYFrom: Ref.FloatRef, fragment: RedeemPatronFragment, codeCard: DragTarget,
                restingY: Ref.FloatRef, kind: Int) : this(kind, gestureYFrom, cardYFrom, fragment, codeCard, restingY)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val card = fragment.binding.codeContainer
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                gestureYFrom.element = event.rawY
                if (kind == 3) cardYFrom!!.element = card.y
            }
            MotionEvent.ACTION_MOVE ->
                card.y = (if (kind == 3) cardYFrom!!.element else restingY.element) + (event.rawY - gestureYFrom.element)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> codeCard.animateToFinalPosition(restingY.element)
        }
        return true
    }
}

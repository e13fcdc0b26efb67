/*
 * Replays one of several captured composable calls when it is invoked with a composer and a change
 * value. Each constructor stores a kind code and three captured objects in first, second and
 * block. invoke switches on kind, casts those fields back to the types that branch expects, and
 * forwards them together with the composer. It always returns Unit.
 */
package app.compose.interop

import androidx.compose.ui.viewinterop.a_2
import androidx.compose.runtime.internal.ComposableLambda
import feed.ContentStyle
import feed.FeedImageLoader
import feed.PostModalFragment
import kotlin.jvm.internal.Lambda
import layout.LayoutComposables
import layout.LayoutState
import node.PlacementScope
import order.OrderItemUiState
import runtime.ChangeFlags
import androidx.compose.runtime.Composer as GroupComposer
import runtime.GroupComposerImpl
import style.ItemStyle
import ui.LoginViewModel
import androidx.compose.ui.Modifier

class ComposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Selects the branch in invoke. The typed constructors set 0, 1 or 3, while the general
     * constructor can set any value; any value outside 0 to 4 reaches the ItemStyle branch.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning depends on kind. invoke casts it without a type check, so a field that does not
     * match its kind throws ClassCastException.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val block: Function<*>

    /**
     * Builds kind 3, the only branch that may skip its group instead of calling the content.
     */
    constructor(loader: FeedImageLoader, style: ContentStyle, content: ComposableLambda) : super(2) {
        kind = 3
        first = loader
        second = style
        block = content
    }

    /**
     * kind must agree with the types of first, second and block, because invoke casts them per
     * kind. Kinds 2, 4 and anything above 4 can only be built through this constructor.
     */
    constructor(first: Any?, second: Any?, block: Function2<*, *, *>, changed: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.block = block
    }

    /**
     * Builds kind 1. Here block holds the factory and first holds the modifier, which is the order
     * the kind 1 branch reads them in.
     */
    constructor(factory: Function1<*, *>, modifier: Modifier, update: DispatchLambda, changed: Int) : super(2) {
        kind = 1
        block = factory
        first = modifier
        second = update
    }

    /**
     * Builds kind 0: first holds the function reference, second the view model, and block the
     * change callback.
     */
    constructor(reference: Function3<*, *, *>, viewModel: LoginViewModel, onChange: Function1<*, *>, changed: Int) : super(2) {
        kind = 0
        first = reference
        second = viewModel
        block = onChange
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // kind selects which captured composable call is replayed
        when (kind) {
            0 -> {
                val composer = composerArg as GroupComposer
                val flags = ChangeFlags.update(1)
                val onChange = block as Function1<*, *>
                OperationQueue.render(first as Function3<*, *, *>, second as LoginViewModel, onChange, composer, flags)
            }

            1 -> {
                val composer = composerArg as GroupComposer
                val flags = ChangeFlags.update(1)
                a_2.a(block as Function1<*, *>, first as Modifier, second as DispatchLambda, composer, flags)
            }

            2 -> {
                val composer = composerArg as GroupComposer
                val flags = ChangeFlags.update(9)
                val content = block as Function2<*, *, *>
                LayoutComposables.layout(first as LayoutState, second as Modifier, content, composer, flags)
            }

            3 -> {
                val composer = composerArg as GroupComposer
                // nothing changed and the composer may skip: jump over the group
                if (((changedArg as Number).toInt() and 3) == 2 && (composer as GroupComposerImpl).canSkip()) {
                    (composer as GroupComposerImpl).skipGroup()
                } else {
                    // This path runs when the low two bits of the change value are not 2, or when
                    // the composer cannot skip. For example, 7 gives 7 and 3 = 3. The content is
                    // then called with flags 0.
                    val loader = first as FeedImageLoader
                    val content = block as ComposableLambda
                    PostModalFragment.content(loader, second as ContentStyle, content, composer, 0)
                }
            }

            4 -> {
                val composer = composerArg as GroupComposer
                val flags = ChangeFlags.update(1)
                PostModalFragment.content(first as PlacementScope, second as ContentStyle, block as ComposableLambda, composer, flags)
            }

            else -> {
                val composer = composerArg as GroupComposer
                // Every kind above 4 ends here, so second must be an ItemStyle and block a
                // ComposableLambda.
                val flags = ChangeFlags.update(385)
                val style = second as ItemStyle
                val content = block as ComposableLambda
                OrderItemUiState.render(first as Modifier, style, content, composer, flags)
            }
        }
        // Every branch falls through to this line, so invoke always returns Unit.
        return Unit
    }
}

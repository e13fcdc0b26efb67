/*
 * Composes a box that stacks content for every state a transition still shows, so outgoing and
 * incoming states can fade over each other. A remembered list tracks the visible states in order,
 * and a remembered map holds one content lambda per state. The map is rebuilt whenever the target
 * state is missing from it, and pruning stale states clears it. Each composer group that is
 * started is also ended, and the restart scope is set last so recomposition can call back with the
 * same arguments. Crossfade wraps a nullable Boolean target in a transition and delegates here.
 */
package app.util3

import animation.StateTransition
import animation.TransitionSpec
import animation.Transitions
import box.BoxPolicies
import components.ContentKeyFunction
import components.CrossfadeItemContent
import components.CrossfadeRestart
import components.StaleStatePredicate
import lambdas.ComposableContent
import lambdas.ComposableLambdas
import listutils.CollectionUtils
import node.NodeSetters
import runtime.ComposerDefaults
import runtime.GroupComposer
import runtime.GroupComposerImpl
import runtime.Updaters
import scatter.OpenHashMap
import scatter.ScatterDefaults
import snapshots.StateList
import support.KeyHashUpdater
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer
import ui.UiModifier

/**
 * Lays out every state kept for [transition] in one box and fades between them with
 * [animationSpec]. The composer and the change flags are passed explicitly.
 */
fun CrossfadeContent(
    transition: StateTransition,
    modifier: UiModifier,
    animationSpec: TransitionSpec,
    contentKey: ContentKeyFunction?,
    content: ComposableContent,
    composer: GroupComposer,
    changed: Int
) {
    val impl = composer as GroupComposerImpl
    impl.startRestartGroup(679005231)
    // Each parameter owns three bits of changed. When the caller left a parameter's pair unknown,
    // the composer is asked and 4 (changed) or 2 (same) is stored. The positions are 0x6 for
    // transition, 0x30 for modifier, 0x180 for animationSpec and 0x6000 for content.
    var dirty = if ((changed and 6) == 0) {
        (if (impl.changed(transition)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
    }
    // Or-ing in 0xc00 marks contentKey as settled, so it never triggers recomposition on its own.
    var flags = (if ((changed and 0x180) == 0) dirty or (if (impl.changedInstance(animationSpec)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0x6000) == 0) {
        flags = flags or (if (impl.changedInstance(content)) 16384 else 8192)
    }
    val key: ContentKeyFunction?
    if ((flags and 0x2493) != 9362 || !impl.isSkipping()) {
        // This branch runs when some parameter changed or the composer is not skipping. 9362 is
        // 0x2492, the "same" bits of transition (2), modifier (16), spec (128), contentKey (1024)
        // and content (8192), with bit 0 clear.
        key = ContentKeyFunction.IDENTITY
        // The first remembered slot is the list of visible states, seeded with the current state
        // on first composition. The map is read from the next slot, so the two reads must keep
        // this order.
        var rememberedList = impl.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        if (rememberedList === empty) {
            val newList = StateList()
            rememberedList = newList
            newList.add(transition.currentState)
            impl.updateRememberedValue(rememberedList)
        }
        val currentlyVisible = rememberedList as StateList
        var rememberedMap = impl.rememberedValue()
        if (rememberedMap === empty) {
            val emptyGroup = ScatterDefaults.EMPTY_GROUP
            rememberedMap = OpenHashMap()
            impl.updateRememberedValue(rememberedMap)
        }
        val contentMap = rememberedMap as OpenHashMap
        val currentState = transition.currentState
        val targetState = transition.targetState
        // Once the transition has settled on its target, other states are dropped from the visible
        // list. The map is cleared so the lookup below misses and rebuilds lambdas for what
        // remains.
        if (currentState == targetState.value) {
            impl.startReplaceGroup(860660313)
            if (currentlyVisible.size == 1 && currentlyVisible[0] == targetState.value) {
                impl.startReplaceGroup(860984945)
                impl.end(false)
            } else {
                impl.startReplaceGroup(860794667)
                val transitionChanged = (flags and 0xe) == 4
                var predicate = impl.rememberedValue()
                // The predicate is rebuilt when the transition bits equal 4, meaning the
                // transition itself changed, so it never tests against an old transition.
                if (transitionChanged || predicate === empty) {
                    predicate = StaleStatePredicate(transition, 0)
                    impl.updateRememberedValue(predicate)
                }
                CollectionUtils.removeMatching(currentlyVisible, predicate as Function1<Any?, Boolean>)
                contentMap.clear()
                impl.end(false)
            }
            impl.end(false)
        } else {
            impl.startReplaceGroup(860990897)
            impl.end(false)
        }

        // A null target hashes to 0.
        val value = targetState.value
        val hashCode = if (value != null) value.hashCode() else 0

        // Open-addressing lookup of the target state among the map's keys; -1 when absent.
        val scrambled = hashCode * -862048943
        // The scrambled hash supplies a 7-bit tag from its low bits, and the remaining bits,
        // masked by capacity, give the starting probe offset.
        val hash = scrambled xor (scrambled shl 16)
        val lowBits = hash and 0x7f
        val mask = contentMap.capacity
        var probeOffset = (hash ushr 7) and mask
        var probeIndex = 0
        var index = -1
        probe@ while (true) {
            val metadata = contentMap.metadata
            val slot = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            // Reads eight metadata bytes at probeOffset even across two longs. The second long is
            // shifted in only when shift is nonzero, since (-shift) shr 63 is all ones then and
            // zero otherwise.
            val group = (metadata[slot] ushr shift) or ((metadata[slot + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63))
            val matches = (lowBits * 72340172838076673L) xor group
            // -0x7f7f7f7f7f7f7f80L is the high bit of every byte in a group.
            var candidates = (matches - 72340172838076673L) and matches.inv() and -0x7f7f7f7f7f7f7f80L
            // Each set high bit marks a slot whose tag equals lowBits. The slot is probeOffset
            // plus the flagged byte index, wrapped by mask, and only key equality confirms it. The
            // expression candidates and (candidates - 1) clears the lowest flag to try the next
            // one.
            while (candidates != 0L) {
                val candidate = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (contentMap.keys[candidate] == value) {
                    index = candidate
                    break@probe
                }
                candidates = candidates and (candidates - 1L)
            }
            // A nonzero result here ends the chain, so the loop stops with index still -1.
            if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
                break
            }
            // The step grows by 8 each round, so offsets move by 8, then 16, then 24 from the
            // previous one, wrapping at mask.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }

        // When the target is not in the map, it is appended to the visible list if absent or
        // written over its equal entry, and every visible state gets a fresh remembered lambda.
        if (index < 0) {
            impl.startReplaceGroup(861052122)
            val iterator = currentlyVisible.listIterator()
            var position = 0
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1
                    break
                }
                if (iterator.next() == targetState.value) {
                    break
                }
                position++
            }
            if (position == -1) {
                currentlyVisible.add(targetState.value)
            } else {
                currentlyVisible.set(position, targetState.value)
            }
            contentMap.clear()
            val size = currentlyVisible.size
            for (i in 0 until size) {
                val stateKey = currentlyVisible[i]
                contentMap.set(
                    stateKey,
                    ComposableLambdas.rememberLambda(
                        -1426421288,
                        CrossfadeItemContent(transition, animationSpec, stateKey, content),
                        impl
                    )
                )
            }
            impl.end(false)
        } else {
            impl.startReplaceGroup(861812273)
            impl.end(false)
        }

        // Emits the box node, which is created on first composition and reused afterwards. Its
        // measure policy, locals, key hash and modifier are then pushed through the updaters.
        val measurePolicy = BoxPolicies.measurePolicy(Alignments.DEFAULT_ALIGNMENT, false)
        val keyHash = impl.compoundKeyHash
        val localMap = impl.currentLocalMap()
        val materializedModifier = ModifierMaterializer.materialize(modifier, impl)
        val nodeFactory = NodeSetters.NODE_FACTORY
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeFactory)
        } else {
            impl.useNode()
        }
        Updaters.set(measurePolicy, NodeSetters.SET_MEASURE_POLICY, impl)
        Updaters.set(localMap, NodeSetters.SET_LOCAL_MAP, impl)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        // The key hash is written only on insertion or when the remembered value differs.
        if (impl.inserting || impl.rememberedValue() != keyHash) {
            KeyHashUpdater.update(keyHash, impl, keyHash, setKeyHash)
        }
        Updaters.set(materializedModifier, NodeSetters.SET_MODIFIER, impl)
        impl.startReplaceGroup(-187482432)
        val count = currentlyVisible.size
        for (i in 0 until count) {
            val stateKey = currentlyVisible[i]
            // Keying each group by its state keeps that state's composition attached to the state
            // rather than to its list position when entries shift.
            impl.startKeyedGroup(stateKey, -1081873445, 0, null)
            val function = contentMap.get(stateKey) as Function2<Any?, Any?, Any?>?
            if (function == null) {
                impl.startReplaceGroup(821713034)
            } else {
                impl.startReplaceGroup(-1081871785)
                function.invoke(impl, 0)
            }
            impl.end(false)
            impl.end(false)
        }
        impl.end(false)
        // Closes the node opened by startReusableNode, after the replace group above.
        impl.end(true)
    } else {
        // All inputs are unchanged, so the previous output is kept and contentKey is handed to the
        // restart block.
        impl.skipToGroupEnd()
        key = contentKey
    }
    // A non-null scope means this call can be recomposed on its own. The block stores the same
    // arguments and the original changed flags.
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = CrossfadeRestart(transition, modifier, animationSpec, key, content, changed, 1)
    }
}

/**
 * Crossfades to the content for [targetState]. When not skipped it uses the default modifier
 * and the label "Crossfade".
 */
fun Crossfade(
    targetState: Boolean?,
    modifier: BaseModifier,
    animationSpec: TransitionSpec,
    label: String?,
    content: ComposableContent,
    composer: GroupComposer,
    changed: Int
) {
    val impl = composer as GroupComposerImpl
    impl.startRestartGroup(-310686752)
    var dirty = if ((changed and 6) == 0) {
        // Bit 8 of changed selects instance comparison instead of equality for the target.
        val targetChanged = if ((changed and 8) == 0) impl.changed(targetState) else impl.changedInstance(targetState)
        (if (targetChanged) 4 else 2) or changed
    } else {
        changed
    }
    // Or-ing in 0x30 marks the modifier as settled; the passed modifier is replaced by the default
    // when composing anyway.
    dirty = dirty or 0x30
    var flags = (if ((changed and 0x180) == 0) dirty or (if (impl.changedInstance(animationSpec)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0x6000) == 0) {
        flags = flags or (if (impl.changedInstance(content)) 16384 else 8192)
    }
    val usedModifier: BaseModifier
    val usedLabel: String?
    if ((flags and 0x2493) == 9362 && impl.isSkipping()) {
        impl.skipToGroupEnd()
        usedModifier = modifier
        usedLabel = label
    } else {
        usedModifier = BaseModifier.DEFAULT
        // updateTransition gets the target bits plus the label bits moved down by 6; with 0xc00
        // forced, (flags shr 6) and 0x70 yields 0x30. CrossfadeContent gets flags and 0xe3f0,
        // which drops the target bits 0xe because its first argument is now the transition.
        CrossfadeContent(
            Transitions.updateTransition(targetState, "Crossfade", impl, (flags and 0xe) or ((flags shr 6) and 0x70)),
            usedModifier,
            animationSpec,
            null,
            content,
            impl,
            flags and 0xe3f0
        )
        usedLabel = "Crossfade"
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = CrossfadeRestart(targetState, usedModifier, animationSpec, usedLabel, content, changed, 0)
    }
}

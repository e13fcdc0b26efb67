/*
 * Searches a node chain for h1.v0_2 nodes that carry bit 8 in their c flags, starting at C0.e and
 * following f links. Each node with that bit is searched depth-first through h1.l_2 delegates,
 * using their Q child and f sibling links. The walk moves to the next node only while the current
 * node's d flags still hold bit 8. createNodeCoordinator wraps the first match in an o1.l_2, while
 * findActiveNode returns the first match whose e0() is true.
 */
package app.core5

fun h1.G_2.createNodeCoordinator(
    z: Boolean
): o1.l_2 {

    var result: h1.v0_2? = null
    var node: I0.n_2? = this.C0.e
    // If the head's d lacks bit 8, nothing is searched. In that case, and whenever no h1.v0_2 is
    // found, result!! below throws NullPointerException.
    if ((node.d and 8) != 0) {
        outer@ while (true) {
            if (node != null) {
                if ((node.c and 8) != 0) {
                    var target: I0.n_2? = node
                    var stack: y0.d_2<I0.n_2>? = null
                    while (target != null) {
                        if (target is h1.v0_2) {
                            result = target
                            break@outer
                        }

                        if (
                            (target.c and 8) != 0
                            &&
                            target is h1.l_2
                        ) {
                            // Children are scanned through Q and then f. A single matching child
                            // becomes the next target directly, with no stack. A second match
                            // moves the held target and every later match onto a stack of capacity
                            // 16 that is created on demand. For children A, B and C where only A
                            // and C have bit 8, A is held first, then C pushes A and C and clears
                            // the target.
                            var child: I0.n_2? = target.Q
                            var count = 0
                            while (child != null) {
                                if ((child.c and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        target = child
                                    } else {
                                        if (stack == null) {
                                            stack = y0.d_2(arrayOfNulls<I0.n_2>(16))
                                        }

                                        if (target != null) {
                                            stack.b(target)
                                            target = null
                                        }

                                        stack.b(child)
                                    }
                                }
                                child = child.f
                            }
                            // With exactly one match the loop restarts on that child. Otherwise,
                            // including when nothing matched, the next target comes from h1.k.b
                            // with the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        target = h1.k.b(stack)
                    }
                }
                if ((node.d and 8) != 0) {
                    node = node.f
                } else {
                    break
                }
            } else {
                break
            }
        }
    }

    // The coordinator is built from the found node's a, z, this receiver and o(), which must not
    // be null.
    return o1.l_2(
        (result!! as I0.n_2).a,
        z,
        this,
        this.o()!!
    )
}

fun h1.G_2.findActiveNode():
        h1.v0_2? {

    var result: h1.v0_2? = null
    var node: I0.n_2? = this.C0.e
    if ((node.d and 8) != 0) {
        outer@ while (true) {
            if (node != null) {
                if ((node.c and 8) != 0) {
                    var target: I0.n_2? = node
                    var stack: y0.d_2<I0.n_2>? = null
                    while (target != null) {
                        if (target is h1.v0_2) {
                            // An h1.v0_2 whose e0() is false is not searched as a delegate; the
                            // search goes straight to h1.k.b. In createNodeCoordinator, by
                            // contrast, any h1.v0_2 ends the search.
                            if (
                                (target as h1.v0_2)
                                    .e0()
                            ) {
                                result = target
                                break@outer
                            }
                        } else if (
                            (target.c and 8) != 0
                            &&
                            target is h1.l_2
                        ) {
                            var child: I0.n_2? = (target as h1.l_2).Q
                            var count = 0
                            while (child != null) {
                                if ((child.c and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        target = child
                                    } else {
                                        if (stack == null) {
                                            stack = y0.d_2(arrayOfNulls<I0.n_2>(16))
                                        }

                                        if (target != null) {
                                            stack.b(target)
                                            target = null
                                        }

                                        stack.b(child)
                                    }
                                }
                                child = child.f
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        target = h1.k.b(stack)
                    }
                }
                if ((node.d and 8) != 0) {
                    node = node.f
                } else {
                    break
                }
            } else {
                break
            }
        }
    }

    // Null when no h1.v0_2 found passes e0(), or when the head's d lacks bit 8.
    return result
}

/*
 * An iterable view of a string split according to config. Each iterator call starts a fresh
 * SplittingIterator over the same string, so the view can be walked more than once. toString walks
 * one such iterator to list the pieces.
 */
package common.base;

import com.google.android.gms.internal.measurement.U1_2;

import app.callback.Dispatcher;

import java.io.IOException;
import java.util.Iterator;

public final class Splitter implements Iterable {
    public final U1_2 config;
    public final String toSplit;

    public Splitter(U1_2 config, String str) {
        this.toSplit = str;
        this.config = config;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        U1_2 config = this.config;
        String str = this.toSplit;
        // The iterator takes the dispatcher from config.c and the trim matcher from config.b.
        return new SplittingIterator((Dispatcher) config.c, config, str);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append('[');
        Iterator it2 = iterator();
        // The pieces are printed in brackets, separated by a comma and a space, as in [a, b].
        try {
            if (it2.hasNext()) {
                ((Appendable) sb2).append(Joiner.toCharSequence(it2.next()));
                while (it2.hasNext()) {
                    ((Appendable) sb2).append((CharSequence) ", ");
                    ((Appendable) sb2).append(Joiner.toCharSequence(it2.next()));
                }
            }
            sb2.append(']');
            return sb2.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

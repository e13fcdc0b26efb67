/*
 * Lazily splits a character sequence on one separator char and trims each piece with a matcher.
 * hasNext computes the next piece once, caches it in nextItem and sets state to READY, or to DONE
 * at the end. next returns the cached piece and resets state to NOT_READY. While a piece is being
 * computed, state is FAILED, so an exception during the computation makes every later hasNext
 * throw IllegalStateException.
 */
package common.base;

import com.google.android.gms.internal.measurement.U1_2;

import app.callback.Dispatcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplittingIterator implements Iterator {
    public final Dispatcher strategy;
    public final CharSequence toSplit;
    public final NamedMatcher trimmer;
    public ComputeState state = ComputeState.NOT_READY;
    public int offset = 0;
    /**
     * Each piece lowers the limit by one. When it reaches 1, the last piece runs to the end of the
     * input. Starting at Integer.MAX_VALUE, it does not cut pieces short in practice.
     */
    public int limit = Integer.MAX_VALUE;
    public String nextItem;

    public SplittingIterator(Dispatcher dispatcher, U1_2 config, CharSequence charSequence) {
        this.strategy = dispatcher;
        this.trimmer = (NamedMatcher) config.b;
        this.toSplit = charSequence;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        ComputeState current = this.state;
        if (current == ComputeState.FAILED) {
            throw new IllegalStateException();
        }
        int ordinal = current.ordinal();
        // Ordinal 0 is READY, so a piece is already cached, and ordinal 2 is DONE.
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 2) {
            return false;
        }
        this.state = ComputeState.FAILED;
        int start = this.offset;
        String item;
        while (true) {
            int end = this.offset;
            // An offset of -1 means the last piece has already been produced.
            if (end == -1) {
                this.state = ComputeState.DONE;
                item = null;
                break;
            }
            // The separator is the CharIs held as the dispatcher's target.
            CharIs charIs = (CharIs) this.strategy.target;
            CharSequence charSequence2 = this.toSplit;
            int length = charSequence2.length();
            com.bumptech.glide.e_2.l(end, length);
            // find the next separator, or -1 when none is left
            while (true) {
                if (end >= length) {
                    end = -1;
                    break;
                }
                if (charIs.matches(charSequence2.charAt(end))) {
                    break;
                }
                end++;
            }
            // With no separator left, the piece runs to the end of the input. For example, in
            // "a,b" the second search from offset 2 finds nothing, gives "b" and sets offset to
            // -1.
            if (end == -1) {
                end = charSequence2.length();
                this.offset = -1;
            } else {
                this.offset = end + 1;
            }
            int next = this.offset;
            // If the offset did not advance, it steps one char forward and searches again, and it
            // ends the split once it passes the input length.
            if (next == start) {
                next++;
                this.offset = next;
                if (next > charSequence2.length()) {
                    this.offset = -1;
                }
                continue;
            }
            // Matching chars are trimmed from both ends within start and end. Adjacent separators
            // still give an empty piece: "a,,b" gives a, an empty string, then b.
            while (start < end && this.trimmer.matches(charSequence2.charAt(start))) {
                start++;
            }
            while (end > start && this.trimmer.matches(charSequence2.charAt(end - 1))) {
                end--;
            }
            int remaining = this.limit;
            if (remaining == 1) {
                end = charSequence2.length();
                this.offset = -1;
                // The forced last piece is trimmed again only at its tail, because its start was
                // already trimmed.
                while (end > start && this.trimmer.matches(charSequence2.charAt(end - 1))) {
                    end--;
                }
            } else {
                this.limit = remaining - 1;
            }
            item = charSequence2.subSequence(start, end).toString();
            break;
        }
        this.nextItem = item;
        if (this.state != ComputeState.DONE) {
            this.state = ComputeState.READY;
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = ComputeState.NOT_READY;
        String str = this.nextItem;
        this.nextItem = null;
        return str;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

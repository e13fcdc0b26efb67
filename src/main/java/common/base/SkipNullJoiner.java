/*
 * A joiner that drops null items. The separator placed between kept items comes from the joiner
 * passed first, not from this object's own separator field.
 */
package common.base;

import java.io.IOException;
import java.util.Iterator;

public final class SkipNullJoiner extends Joiner {
    public final Joiner joiner;

    public SkipNullJoiner(Joiner joiner, Joiner joiner2) {
        super(joiner2);
        this.joiner = joiner;
    }

    @Override
    public final void appendTo(StringBuilder sb2, Iterator it2) throws IOException {
        com.bumptech.glide.e_2.k(it2, "parts");
        Joiner joiner = this.joiner;
        // The outer loop skips leading nulls. The first non-null item is added with no separator,
        // and the inner loop puts a separator before each later non-null item. For example, [null,
        // a, null, b] gives a,b, and an all-null input adds nothing.
        while (it2.hasNext()) {
            Object next = it2.next();
            if (next != null) {
                ((Appendable) sb2).append(Joiner.toCharSequence(next));
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    if (next2 != null) {
                        ((Appendable) sb2).append((CharSequence) joiner.separator);
                        ((Appendable) sb2).append(Joiner.toCharSequence(next2));
                    }
                }
                return;
            }
        }
    }
}

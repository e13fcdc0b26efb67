/*
 * Joins the string forms of items with a fixed separator. join feeds a collection's iterator to
 * appendUnchecked, which calls the overridable appendTo and turns an IOException from it into an
 * AssertionError. Subclasses change the joining by overriding appendTo alone.
 */
package common.base;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {
    public final String separator;

    /**
     * Copies the separator of an existing joiner.
     */
    public Joiner(Joiner joiner) {
        this.separator = joiner.separator;
    }

    /**
     * A null item throws NullPointerException. CharSequences pass through as they are, and any
     * other object is converted with toString.
     */
    public static CharSequence toCharSequence(Object obj) {
        Objects.requireNonNull(obj);
        if (obj instanceof CharSequence) {
            return (CharSequence) obj;
        }
        return obj.toString();
    }

    public void appendTo(StringBuilder sb2, Iterator it2) throws IOException {
        // The first item is added without a separator, so n items get n-1 separators. For example,
        // [a, b, c] joined with "," gives a,b,c, and an empty iterator adds nothing.
        if (it2.hasNext()) {
            ((Appendable) sb2).append(toCharSequence(it2.next()));
            while (it2.hasNext()) {
                ((Appendable) sb2).append((CharSequence) this.separator);
                ((Appendable) sb2).append(toCharSequence(it2.next()));
            }
        }
    }

    public final void appendUnchecked(StringBuilder sb2, Iterator it2) {
        try {
            appendTo(sb2, it2);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public final String join(Collection collection) {
        Iterator it2 = collection.iterator();
        StringBuilder sb2 = new StringBuilder();
        appendUnchecked(sb2, it2);
        return sb2.toString();
    }

    public Joiner(String str) {
        // Rejects a null separator with NullPointerException.
        str.getClass();
        this.separator = str;
    }
}

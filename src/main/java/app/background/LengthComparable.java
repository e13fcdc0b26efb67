/*
 * Holds a labelled 2D offset and orders instances by its Euclidean length, so a sort compares
 * magnitudes only and ignores direction and label.
 */
package app.background;

public final class LengthComparable implements Comparable {
    public String label;
    public float offsetX;
    public float offsetY;

    public final float length() {
        float y = this.offsetY;
        float x = this.offsetX;
        // For example, offsets 3 and 4 give a length of 5.
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Returns 1 when this vector is strictly longer, -1 when strictly shorter, otherwise 0.
     */
    public final int compareLength(LengthComparable lengthComparable) {
        return length() > lengthComparable.length() ? 1 : (length() < lengthComparable.length() ? -1 : 0);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object o) {
        // Comparing with any object that is not a LengthComparable throws ClassCastException.
        return compareLength((LengthComparable) o);
    }
}

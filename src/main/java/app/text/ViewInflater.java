package app.text;

/**
 * Steps shared by generated equals/hashCode/toString code.
 */
public final class ViewInflater {
    private ViewInflater() {
    }

    /**
     * One step of a 31-based hash: adds value's hash to result, then multiplies.
     */
    public static int hashStep(int value, int result, int multiplier) {
        return (result + Integer.hashCode(value)) * multiplier;
    }

    public static String appendAndBuild(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}

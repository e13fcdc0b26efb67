/*
 * Chooses a Data Matrix encodation mode by look-ahead: determineMode adds each character's
 * fractional codeword cost in all six modes, using the character-class tests, and, after four
 * characters, stops once one mode leads clearly, or picks from the rounded costs at the message
 * end. No state is kept between calls.
 */
package app.core5;

import java.util.Arrays;

/**
 * Data Matrix text helpers: character classes and the look-ahead that picks the cheapest mode
 * (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256) for the rest of a message.
 */
public final class ScreenNodeContainer {
    /**
     * These values index the cost arrays, so they must match the mode numbers callers pass in and
     * get back.
     */
    private static final int ASCII = 0, C40 = 1, TEXT = 2, X12 = 3, EDIFACT = 4, BASE256 = 5;

    private ScreenNodeContainer() {
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtended(char c) {
        return c >= 128 && c <= 255;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    private static boolean isX12Separator(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isNativeX12(char c) {
        return isX12Separator(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeEdifact(char c) {
        return c >= ' ' && c <= '^';
    }

    /** The mode the characters from position on are cheapest in, starting from currentMode. */
    public static int determineMode(CharSequence msg, int position, int currentMode) {
        if (position >= msg.length()) return currentMode;
        // Cost so far of each mode, in codewords; a mode other than the current one pays its latch.
        float[] costs;
        // From ASCII every other mode pays one latch codeword, Base 256 a quarter more; starting
        // in C40, ASCII costs 1, C40 0 and Text 2.
        if (currentMode == ASCII) {
            costs = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            costs = new float[]{1, 2, 2, 2, 2, 2.25f};
            costs[currentMode] = 0;
        }
        int[] rounded = new int[6];
        int read = 0;
        while (true) {
            // At the message end, ASCII wins any tie it is in; a single cheapest mode wins,
            // checked as Base 256, EDIFACT, Text, X12; any other tie goes to C40.
            if (position + read == msg.length()) {
                int min = roundUp(costs, rounded);
                if (rounded[ASCII] == min) return ASCII;
                int cheapest = 0;
                for (int r : rounded) if (r == min) cheapest++;
                if (cheapest == 1) {
                    if (rounded[BASE256] == min) return BASE256;
                    if (rounded[EDIFACT] == min) return EDIFACT;
                    if (rounded[TEXT] == min) return TEXT;
                    if (rounded[X12] == min) return X12;
                }
                return C40;
            }
            char c = msg.charAt(position + read);
            read++;
            // Two digits pack into one ASCII codeword, so each adds half; another character rounds
            // up to a whole codeword and adds 1, or 2 if extended: "12A" costs 0.5, 1, then 2.
            if (isDigit(c)) {
                costs[ASCII] += 0.5f;
            } else {
                costs[ASCII] = (float) Math.ceil(costs[ASCII]) + (isExtended(c) ? 2 : 1);
            }
            // C40, Text and X12 pack three characters into two codewords and EDIFACT four into
            // three, giving 2/3 and 3/4 for a native character.
            costs[C40] += isNativeC40(c) ? 2f / 3 : isExtended(c) ? 8f / 3 : 4f / 3;
            costs[TEXT] += isNativeText(c) ? 2f / 3 : isExtended(c) ? 8f / 3 : 4f / 3;
            costs[X12] += isNativeX12(c) ? 2f / 3 : isExtended(c) ? 13f / 3 : 10f / 3;
            costs[EDIFACT] += isNativeEdifact(c) ? 3f / 4 : isExtended(c) ? 17f / 4 : 13f / 4;
            costs[BASE256] += 1;
            // ASCII stops the look-ahead on any strict lead; most other modes must lead by more
            // than one codeword.
            if (read >= 4) {
                roundUp(costs, rounded);
                if (rounded[ASCII] < min(rounded, BASE256, C40, TEXT, X12, EDIFACT)) return ASCII;
                if (rounded[BASE256] < rounded[ASCII] || rounded[BASE256] + 1 < min(rounded, C40, TEXT, X12, EDIFACT)) return BASE256;
                if (rounded[EDIFACT] + 1 < min(rounded, BASE256, C40, TEXT, X12, ASCII)) return EDIFACT;
                if (rounded[TEXT] + 1 < min(rounded, BASE256, C40, EDIFACT, X12, ASCII)) return TEXT;
                if (rounded[X12] + 1 < min(rounded, BASE256, C40, EDIFACT, TEXT, ASCII)) return X12;
                // X12 is left out here, so a C40 lead then returns C40 if X12 is dearer, scans
                // ahead on a tie, and keeps reading if X12 is cheaper.
                if (rounded[C40] + 1 < min(rounded, ASCII, BASE256, EDIFACT, TEXT)) {
                    if (rounded[C40] < rounded[X12]) return C40;
                    if (rounded[C40] == rounded[X12]) {
                        // A tie goes to X12 only if an X12 separator comes before a non-X12 character.
                        for (int p = position + read + 1; p < msg.length(); p++) {
                            char next = msg.charAt(p);
                            if (isX12Separator(next)) return X12;
                            if (!isNativeX12(next)) break;
                        }
                        return C40;
                    }
                }
            }
        }
    }

    /** Fills rounded with each cost rounded up and returns the smallest. */
    private static int roundUp(float[] costs, int[] rounded) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < costs.length; i++) {
            // Costs 2.67 and 3.0 both round to 3, so modes a fraction apart can tie.
            rounded[i] = (int) Math.ceil(costs[i]);
            min = Math.min(min, rounded[i]);
        }
        return min;
    }

    private static int min(int[] values, int... modes) {
        // Every caller passes at least four modes, so the minimum is always present.
        return Arrays.stream(modes).map(m -> values[m]).min().getAsInt();
    }
}

/*
 * Measures the time elapsed since start with System.nanoTime. toString shows it in the largest
 * unit that holds at least one whole unit, with four significant digits. There is no stop, so once
 * started it stays running. Before start the elapsed time is 0, which falls through to nanoseconds
 * and prints 0.000 ns.
 */
package common.base;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public boolean running;
    public long startTick;

    public final void start() {
        com.bumptech.glide.e_2.p("This stopwatch is already running.", !this.running);
        this.running = true;
        // The tick is recorded only after the not-running check, so a rejected second start leaves
        // the first tick in place.
        this.startTick = System.nanoTime();
    }

    @Override
    public final String toString() {
        long j10;
        if (this.running) {
            j10 = System.nanoTime() - this.startTick;
        } else {
            j10 = 0;
        }
        TimeUnit timeUnit = TimeUnit.DAYS;
        TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
        TimeUnit timeUnit3 = timeUnit;
        // Units are tried from days downward, and the first one whose whole count is positive
        // wins. For example, 1,500,000,000 ns is 0 days, 0 hours and 0 minutes but 1 second, so
        // seconds are used.
        if (timeUnit.convert(j10, timeUnit2) <= 0) {
            timeUnit3 = TimeUnit.HOURS;
            if (timeUnit3.convert(j10, timeUnit2) <= 0) {
                timeUnit3 = TimeUnit.MINUTES;
                if (timeUnit3.convert(j10, timeUnit2) <= 0) {
                    timeUnit3 = TimeUnit.SECONDS;
                    if (timeUnit3.convert(j10, timeUnit2) <= 0) {
                        timeUnit3 = TimeUnit.MILLISECONDS;
                        if (timeUnit3.convert(j10, timeUnit2) <= 0) {
                            timeUnit3 = TimeUnit.MICROSECONDS;
                            if (timeUnit3.convert(j10, timeUnit2) <= 0) {
                                timeUnit3 = timeUnit2;
                            }
                        }
                    }
                }
            }
        }
        Object[] objArr = new Object[1];
        // The elapsed time is divided by the unit's length in nanoseconds. For example, 90 s is
        // 9e10 ns, which falls in minutes and gives 9e10 / 6e10 = 1.5, printed as 1.500 min.
        objArr[0] = Double.valueOf(((double) j10) / timeUnit2.convert(1L, timeUnit3));
        // Locale.ROOT keeps '.' as the decimal point whatever the default locale is.
        StringBuilder append = new StringBuilder().append(String.format(Locale.ROOT, "%.4g", objArr)).append(" ");
        String str = "d";
        // The cases follow TimeUnit ordinals, from NANOSECONDS at 0 to HOURS at 5. DAYS falls to
        // the default and keeps "d", and any other unit raises an AssertionError.
        switch (timeUnit3.ordinal()) {
            case 0:
                str = "ns";
                break;
            case 1:
                str = "μs";
                break;
            case 2:
                str = "ms";
                break;
            case 3:
                str = "s";
                break;
            case 4:
                str = "min";
                break;
            case 5:
                str = "h";
                break;
            default:
                if (timeUnit3 != timeUnit) {
                    throw new AssertionError();
                }
                break;
        }
        return append.append(str).toString();
    }
}

package survey.ui;

import android.os.Handler;
import android.os.Looper;

import com.instabug.library.factory.Factory;

import apm.ZeroTimer;

import app.core5.ScreenNodeContainer;
import app.keys.KeyCallback;
import app.util3.CoreProviders;
import app.util3.Filter2;
import app.util3.UserAttributeUtils;

import barcode.EncoderState;
import barcode.ModeEncoder;

import executors.TaskExecutor;

import factories.FactorySupplier;

import functions.FunctionHolder;

import incidents.IncidentTypeProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import lifecycle.LifecycleListener;

import logs.Logger2;

import media.EncoderHost;
import media.EncoderInfo;
import media.EncoderSetup;

import metrics.TimingMetrics;
import metrics.TimingPoint;

import reports.ReportListener;

import timing.TimingProvider;

public class TextEncoder implements ReportListener, KeyCallback, TimingProvider, ModeEncoder, LifecycleListener, EncoderHost, IncidentTypeProvider, Factory, app.core2.ConfirmListener {
    public static TextEncoder instance;
    public final int mode;

    public TextEncoder(int mode) {
        this.mode = mode;
    }

    public static String removeEscapedBracketChars(String query) {
        return query.replaceAll("\\[", "").replaceAll("]", "");
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    /* Packs three buffered values into two output characters and drops them from the buffer */
    public static void flushEncodedTriplet(EncoderState context, StringBuilder sb) {

        int first = 1600 * sb.charAt(0);
        int second = 40 * sb.charAt(1);
        int third = sb.charAt(2);

        int value = first + second + third + 1;

        int first8 = value / 256;
        int last8 = value % 256;


        char[] chars = {(char) first8, (char) last8};
        context.codewords.append(new String(chars));
        sb.delete(0, 3);
    }


    @Override
    public TimingMetrics buildTimingMetrics(TimingPoint[] timingPoints) {
        TimingMetrics timingMetrics = null;
        final ZeroTimer zeroTimer = new ZeroTimer(4);
        for (int i = 0, timingPointsLength = timingPoints.length; i < timingPointsLength; i++) {
            TimingPoint timingPoint = timingPoints[i];
            if (timingPoint == null) {
                timingPoints[i] = zeroTimer;
            }
        }

        if (timingPoints.length == 11) {
            timingMetrics = new TimingMetrics();
            timingMetrics.startCount = timingPoints[0].getCount();
            long durationNS;

            if (!(timingPoints[10] instanceof ZeroTimer) && timingPoints[10].getTimeNanos() > timingPoints[8].getTimeNanos()) {
                durationNS = timingPoints[10].getTimeNanos() - timingPoints[0].getTimeNanos();
            } else {
                durationNS = timingPoints[8].getTimeNanos() - timingPoints[0].getTimeNanos();
            }

            timingMetrics.durationMicros = TimeUnit.NANOSECONDS.toMicros(durationNS);

            long createMicros = TimeUnit.NANOSECONDS.toMicros(timingPoints[2].getTimeNanos() - timingPoints[0].getTimeNanos());
            timingMetrics.addMetric(createMicros, "ac_on_c_mus");
            timingMetrics.addMetric(timingPoints[0].getCount(), "ac_on_c_mus_st");

            long startMicros = TimeUnit.NANOSECONDS.toMicros(timingPoints[5].getTimeNanos() - timingPoints[3].getTimeNanos());
            timingMetrics.addMetric(startMicros, "ac_on_st_mus");
            timingMetrics.addMetric(timingPoints[3].getCount(), "ac_on_st_mus_st");

            long resumeMicros = TimeUnit.NANOSECONDS.toMicros(timingPoints[8].getTimeNanos() - timingPoints[6].getTimeNanos());
            timingMetrics.addMetric(resumeMicros, "ac_on_r_mus");
            timingMetrics.addMetric(timingPoints[6].getCount(), "ac_on_r_mus_st");

            if (!(timingPoints[10] instanceof ZeroTimer)) {
                long delta = 0;
                if (timingPoints[10].getTimeNanos() > timingPoints[8].getTimeNanos()) {
                    delta = timingPoints[10].getTimeNanos() - timingPoints[8].getTimeNanos();
                }
                long reacLomicros = TimeUnit.NANOSECONDS.toMicros(delta);
                timingMetrics.addMetric(reacLomicros, "esl_mus");
                if (reacLomicros != 0) {
                    timingMetrics.addMetric(timingPoints[8].getCount(), "esl_mus_st");
                }
            }
        }

        return timingMetrics;
    }

    @Override
    public void onEvent(int api, Serializable exception) {

    }

    public HashMap<String, String> filterValidEntries(Object map) {
        HashMap<String, String> hashMap = (HashMap<String, String>) map;
        HashMap<String, String> validEntries = new HashMap<>();
        if (hashMap != null) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                if (UserAttributeUtils.getAttributeType(entry.getKey()) != 1 && Filter2.isValid(entry.getKey(), entry.getValue())) {
                    validEntries.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return validEntries;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public String getTerminationType() {
        switch (mode) {
            case 9:
                return "ndk";
            default:
                return "termination";
        }
    }


    @Override
    public void encodeCharacter(EncoderState context) {
        StringBuilder sb = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.currentChar();
            context.position++;
            int bytesPassed = encodeChar(c, sb);

            int newSize = context.codewords.length() + ((sb.length() / 3) << 1);
            context.updateSymbolInfo(newSize);
            int remain = context.symbolInfo.getDataCapacity() - newSize;
            if (!context.hasMoreCharacters()) {
                StringBuilder tempSb = new StringBuilder();
                if (sb.length() % 3 == 2 && remain != 2) {

                    /* Remove the last char from num buffer and decrease the pointer to it */
                    sb.delete(sb.length() - bytesPassed, sb.length());
                    context.position--;

                    /* Encode it again into temp buffer */
                    char ch = context.currentChar();
                    bytesPassed = encodeChar(ch, tempSb);

                    context.symbolInfo = null;
                }

                while (sb.length() % 3 == 1 && (bytesPassed > 3 || remain != 1)) {

                    /* Remove the last char from num buffer and decrease the pointer to it */
                    sb.delete(sb.length() - bytesPassed, sb.length());
                    context.position--;

                    /* Encode it again into temp buffer */
                    char ch = context.currentChar();
                    bytesPassed = encodeChar(ch, tempSb);

                    context.symbolInfo = null;
                }


                break;
            }

            if (sb.length() % 3 == 0
                    && ScreenNodeContainer.determineMode(context.message, context.position, getModeIndex()) != getModeIndex()) {
                context.newMode = 0;
                break;
            }
        }
        finishEncoding(context, sb);
    }

    @Override
    public void configure(EncoderSetup setup) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStart() {
    }


    @Override
    public Function0 getDefaultFunction() {
        switch (mode) {
            case 9:
                return FactorySupplier.thirdFactory;
            default:
                return FunctionHolder.defaultFunction;
        }
    }

    /* Appends the values for one character to the buffer and returns how many were added */
    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        }

        if (c >= '0' && c <= '9') {
            sb.append((char) (c - '0' + 4));
            return 1;
        }

        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 'A' + 14));
            return 1;
        }

        if (c < (char) 32) {
            sb.append('\u0000');
            sb.append(c);
            return 2;
        }
        if (c <= (char) 47) {
            sb.append((char) 1);
            sb.append((char) (c - (char) 33));
            return 2;
        }
        if (c <= (char) 64) {
            sb.append((char) 1);
            sb.append((char) (c - (char) 58 + 15));
            return 2;
        }
        if (c <= (char) 95) {
            sb.append((char) 1);
            sb.append((char) (c - (char) 91 + 22));
            return 2;
        }
        if (c <= (char) 127) {
            sb.append((char) 2);
            sb.append((char) (c - (char) 96));
            return 2;
        }
        sb.append("\u0001\u001e");
        return 2 + encodeChar((char) (c - (char) 128), sb);
    }

    public int getModeIndex() {
        return 1;
    }


    @Override
    public EncoderInfo createEncoderInfo(int input, int capacity) {
        throw new UnsupportedOperationException();
    }


    public void finishEncoding(EncoderState context, StringBuilder sb) {
        int newSize = context.codewords.length() + ((sb.length() / 3) << 1);
        int rest = sb.length() % 3;
        context.updateSymbolInfo(newSize);
        int remain = context.symbolInfo.getDataCapacity() - newSize;
        if (rest == 2) {

            /* Two values are left over: pad with 0 to complete the triplet. */
            sb.append('\u0000');

            while (sb.length() >= 3) {
                flushEncodedTriplet(context, sb);
            }

            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe');
            }
        } else if (remain == 1 && rest == 1) {

            while (sb.length() >= 3) {
                flushEncodedTriplet(context, sb);
            }

            if (context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe');
            }

            context.position--;
        } else {

            if (rest != 0) {
                throw new IllegalStateException("Unexpected case. Please report!");
            }

            while (sb.length() >= 3) {
                flushEncodedTriplet(context, sb);
            }

            if (remain > 0 || context.hasMoreCharacters()) {
                context.writeCodeword('\u00fe');
            }
        }

        context.newMode = 0;
    }

    @Override
    public void onCancel() {

    }

    /** Mode 3: a message dialog's only button, which just closes it. */
    @Override
    public void onConfirm() {
    }

    @Override
    public Object create() {
        switch (mode) {
            case 14:
                return new Handler(Looper.getMainLooper());
            default:
                return new TaskExecutor(new com.instabug.apm.screenloading.repo.b(), new Logger2(15), CoreProviders.getDefault());
        }
    }
}

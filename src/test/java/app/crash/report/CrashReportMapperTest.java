/*
 * Checks how CrashReportMapper turns a stored crash into a report. The numeric id becomes text,
 * and the title and message come from the "error" object in the crash JSON. The type label comes
 * from the incident type, and the extras come from the attachments' metadata JSON. Missing pieces
 * give fixed fallbacks instead of exceptions, and parseExtras is also called on its own.
 */
package app.crash.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.bugreport.BugAttachments;
import app.crash.Crash;
import app.crash.CrashReport;
import app.incident.IncidentType;

import java.util.Collections;

import org.junit.Test;

public class CrashReportMapperTest {
    @Test
    public void mapsTheCrashErrorTypeAndExtras() {
        // Integer id 7 maps to the text "7", and FatalCrash maps to the label "Crash".
        Crash crash = new Crash(7, IncidentType.FatalCrash);
        crash.setJson("{\"error\":{\"name\":\"java.lang.IllegalStateException\",\"message\":\"boom\"}}");
        BugAttachments attachments = new BugAttachments();
        // Metadata with three keys, one of them null, feeds the extras checked below.
        attachments.setMetadata("{\"user\":\"u1\",\"gone\":null,\"count\":2}");
        crash.setAttachments(attachments);

        CrashReport report = CrashReportMapper.INSTANCE.toReport(crash);
        assertEquals("7", report.getId());
        assertEquals("java.lang.IllegalStateException", report.getTitle());
        assertEquals("Crash", report.getType());
        assertEquals("boom", report.getMessage());
        // Null extras are dropped and the others become text.
        assertEquals(2, report.getExtras().size());
        assertEquals("2", report.getExtras().get("count"));
    }

    @Test
    public void crashesWithoutErrorOrMetadata() {
        Crash nonFatal = new Crash(1, IncidentType.NonFatalCrash);
        // Crash JSON with no "error" object gives a title of "" and a null message. Attachments
        // without metadata give null extras rather than an empty map.
        nonFatal.setJson("{}");
        nonFatal.setAttachments(new BugAttachments());
        CrashReport report = CrashReportMapper.INSTANCE.toReport(nonFatal);
        assertEquals("Non-Fatal", report.getType());
        assertEquals("", report.getTitle());
        assertNull(report.getMessage());
        assertNull(report.getExtras());

        // Other incident kinds go by their name; an error without a message gives "".
        Crash other = new Crash(2, IncidentType.Termination);
        other.setJson("{\"error\":{}}");
        CrashReport otherReport = CrashReportMapper.INSTANCE.toReport(other);
        assertEquals("Termination", otherReport.getType());
        assertEquals("", otherReport.getMessage());
        // Metadata whose only key is null gives an empty map, not null. Null metadata and all-null
        // metadata therefore map differently.
        assertEquals(Collections.emptyMap(), CrashReportMapper.INSTANCE.parseExtras(withMetadata("{\"a\":null}")));
    }

    private static BugAttachments withMetadata(String metadata) {
        BugAttachments attachments = new BugAttachments();
        attachments.setMetadata(metadata);
        return attachments;
    }
}

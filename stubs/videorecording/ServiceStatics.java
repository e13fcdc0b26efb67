// Stands in for the SDK library's screen-recording service's static field D as the decompiled code reads it
// (ScreenRecordingService.D, which the served 14.3.0 library does not have). The recording button reads it
// before starting the service and does not use it, so it stays at its initial value.
package videorecording;

public final class ServiceStatics {
    public static int D;

    private ServiceStatics() {
    }
}

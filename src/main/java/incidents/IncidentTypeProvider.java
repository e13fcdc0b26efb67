package incidents;

/** Names how the app ended for an incident ("termination", "ndk", ...). */
public interface IncidentTypeProvider {
    String getTerminationType();
}

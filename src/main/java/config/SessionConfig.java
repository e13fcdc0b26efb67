package config;

/** The core session that an APM session starts for: its id and its version ("V2", "V3"). */
public class SessionConfig {
    public final String id;
    public final String version;

    public SessionConfig(String id, String version) {
        this.id = id;
        this.version = version;
    }
}

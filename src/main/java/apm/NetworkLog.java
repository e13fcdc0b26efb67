/*
 * Holds the data captured for one HTTP call as public mutable fields that callers fill in
 * directly: request target, headers, content types, body sizes, timings, outcome and connection
 * details. There is no constructor logic or validation, so each field keeps its Java default until
 * assigned, apart from the few given explicit initial values.
 */
package apm;

import functions.FunctionTask;

/**
 * <p>Represents a single captured network log entry, including request and response data.</p>
 *
 * <p>This class aggregates information about an HTTP network call such as headers,
 * timing, response status, and any error messages encountered during the request.</p>
 */
public final class NetworkLog {
    public String host;
    public String scheme;
    public String port;
    public String path;
    public String url;
    public long requestBodySize;
    public long responseBodySize;
    /**
     * Starts at -1 rather than 0 until a caller assigns a value.
     */
    public long timeout = -1;
    public String method;


    // ########################################
    // Headers
    // ########################################
    public String requestHeaders;
    public String responseHeaders;

    // ########################################
    // Content types
    // ########################################
    public String requestContentType;
    public String responseContentType;

    // ########################################
    // Other Attributes
    // ########################################
    public Long startTime;
    public long totalDuration;
    public int responseCode;
    public String errorMessage;
    public boolean isCustomTrace = false;
    public FunctionTask networkInfo = null;
    public String protocol;
    public String sessionId = null;
    public int networkType;
    /**
     * Boxed timing values start as null, so an unset phase can be told apart from one measured as
     * zero; responseTime, dnsTime and sslTime work the same way.
     */
    public Long connectTime = null;
    public Long responseTime = null;
    /**
     * Three-valued: null while no outcome has been assigned, otherwise true or false.
     */
    public Boolean wasSuccessful = null;

    public Long dnsTime = null;
    public Long sslTime = null;
    public String carrier = null;
    public String radioType = null;
    public boolean completed;

    @Override
    public final String toString() {
        // The label reads APMNetworkLog, and the two body entries and sessionId are written as the
        // fixed text null rather than read from fields; host, scheme, port, path, the timing
        // breakdown and the connection fields are not printed.
        return "APMNetworkLog{" +
                "startTime=" + startTime +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", requestHeaders='" + requestHeaders + '\'' +
                ", responseHeaders='" + responseHeaders + '\'' +
                ", requestContentType='" + requestContentType + '\'' +
                ", responseContentType='" + responseContentType + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", totalDuration=" + totalDuration +
                ", responseCode=" + responseCode +
                ", requestBodySize=" + requestBodySize +
                ", responseBodySize=" + responseBodySize +
                ", requestBody='" + null + '\'' +
                ", responseBody='" + null + '\'' +
                ", sessionId= null" +
                '}';
    }
}

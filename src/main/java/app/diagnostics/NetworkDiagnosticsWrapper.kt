/*
 * Pairs today's network diagnostics with those of the last active day.
 */
package app.diagnostics

data class NetworkDiagnosticsWrapper(
    val today: NetworkDiagnostics,
    val lastActiveDay: NetworkDiagnostics
)

/*
 * Holds the executor, ALID holder, log stores and resolved hub directories.
 */
package app.carwash

import app.executor.OrderedExecutor

class HubController(
    val config: OrderedExecutor,
    val alidHolder: AlidHolder,
    val stores: List<LogStore>
) {

    var directory: OldHubDirectories? = null

}

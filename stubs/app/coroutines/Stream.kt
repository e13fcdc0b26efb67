// Stands in for kotlinx.coroutines' flow and flow collector as the code names them.
package app.coroutines

typealias Stream = kotlinx.coroutines.flow.Flow<Any?>

typealias Collector = kotlinx.coroutines.flow.FlowCollector<Any?>

// Stands in for the SDK library's provider of its event senders; its class lock guards making one.
package providers

object EventSenderProvider

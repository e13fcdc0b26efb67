// Stand in for Compose UI's compose view base, the framework's attach-state listener and AndroidX's
// pooling-container listener under the names the decompiled code gives them, as type aliases.
package app.hostview

typealias HostView = androidx.compose.ui.platform.AbstractComposeView

typealias AttachStateListener = android.view.View.OnAttachStateChangeListener

typealias ContainerListener = androidx.customview.poolingcontainer.PoolingContainerListener

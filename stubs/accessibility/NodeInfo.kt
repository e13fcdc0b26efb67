// Stands in for AndroidX's accessibility node info (AccessibilityNodeInfoCompat) under a renamed package,
// as a type alias.
package accessibility

typealias NodeInfo = androidx.core.view.accessibility.AccessibilityNodeInfoCompat

// Stands in for a Firebase component (obfuscated) that FeatureHandler's component factory builds from the container
// that resolves its dependencies.
package items

import com.google.firebase.components.ComponentContainer

class ResolvedItem(val resolver: ComponentContainer)

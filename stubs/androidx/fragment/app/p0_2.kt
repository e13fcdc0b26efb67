// Stands in for an obfuscated name under which the code names the fragment library's
// FragmentManager (a child fragment manager handed to Glide's request-manager retriever).
package androidx.fragment.app

typealias p0_2 = FragmentManager

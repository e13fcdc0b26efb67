// Stands in for an obfuscated name under which the code names the APM library's screen-loading
// repository factory (`com.instabug.apm.screenloading.repo.b`, built with no arguments).
package androidx.fragment.app

typealias e0_2 = com.instabug.apm.screenloading.repo.b

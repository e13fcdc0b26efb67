// Stands in for the SDK library's plugin base class (Plugin) under an obfuscated name, as the SDK's
// build instantiates each module's plugin class and starts it (init with the application's context).
package com.instabug.library.core.plugin

typealias a_2 = Plugin

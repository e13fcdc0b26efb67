// Stands in for an obfuscated name under which the code names Glide's request manager, as a type alias.
package com.bumptech.glide

typealias n_2 = RequestManager

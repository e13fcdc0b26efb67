// Stands in for an obfuscated name under which the code names Glide itself, as a type alias.
package com.bumptech.glide

typealias b_2 = Glide

package network

/** A message's headers: each lowercased name with its values in order. */
class Headers(val map: Map<String, List<String>>)

package storage

/** A key's level; keys at THRESHOLD's rank and above count as the top level. */
enum class ConfigKey(val rank: Int) {
    DEFAULT(0),
    THRESHOLD(1),
}

package config

/** How a settings or feedback row opens: URL rows open their url in the web screen. */
enum class LinkType { URL }

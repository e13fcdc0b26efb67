package adapters

import mappers.SpanMapper

/** The Compose event dispatcher's span buffer: the mapper its spans go through, and its kind. */
class MapperAdapter(@JvmField val mapper: SpanMapper, @JvmField val kind: Int)

// Stands in for okio's GzipSource under an obfuscated name: the source's bytes, inflated.
package w4

import Mj.n_2
import okio.GzipSource
import okio.Source

class a_2(source: n_2) : Source by GzipSource(source.source)

package images

/** An image load under way, with the listener that binds its image once loaded. */
class ImageLoadRequest(@JvmField val listener: Any?)

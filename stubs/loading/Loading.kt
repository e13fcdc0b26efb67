// Stands in for Glide's model loading under a renamed package, as type aliases: a resource id's
// stream loader and its factory, the multi-model factory, and the resource loader itself.
package loading

typealias Loader = com.bumptech.glide.load.model.ModelLoader<Int, java.io.InputStream>
typealias LoaderFactory = com.bumptech.glide.load.model.ModelLoaderFactory<Int, java.io.InputStream>
typealias MultiLoaderFactory = com.bumptech.glide.load.model.MultiModelLoaderFactory
typealias ResourceUriLoader = com.bumptech.glide.load.model.ResourceLoader<java.io.InputStream>

package loaders

/** A loader whose results a TaskHandler of kind 13 receives (its constructor takes the loader and two positions). */
interface ResultLoader

package models

/** The loaders known for each model type. */
class LoaderRegistry

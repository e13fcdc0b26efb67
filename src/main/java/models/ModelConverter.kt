package models

/** Turns a model into the form a loader reads. */
interface ModelConverter

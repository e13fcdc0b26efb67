package app.remote

/** The view component as its entry point reads it. */
interface ApiSource

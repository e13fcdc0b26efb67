package app.api

/** The view component as the view-with-fragment builder reads it. */
interface ApiListener

package app.api

/** The view component as a view's injector reads it. */
interface ApiCallback

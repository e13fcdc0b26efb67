package app.listing

/**
 * What a store directory's rows report to: the directory screen that owns the Favorites and
 * Nearby lists (a row's heart updates both of its lists).
 */
interface StoreSearchCallback

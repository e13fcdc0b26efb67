package app.clips.files

/** Holds a store's directory selector for a file operation. */
class SelectorHolder(selector: Selector) : Selector by selector

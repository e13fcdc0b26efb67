package links

/** A tapped link (MultiClickListener kind 9): the URL it opens. */
class UrlHolder(val url: String?)

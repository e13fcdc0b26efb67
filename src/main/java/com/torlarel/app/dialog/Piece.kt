package com.torlarel.app.dialog

/** A tappable piece of a modal's text, drawn in its own colour. */
class Piece(val color: String?)

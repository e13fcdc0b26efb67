package app.touch

/** The callbacks of a view's touch gestures, handed to SubtitleDecoderFactory's touch kind (26). */
interface TouchCallbacks

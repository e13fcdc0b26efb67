package callbacks

/** A provider that the screen loading's setup builds by [kind] (14: its sanitizer's). */
class ErrorDialogAction(val kind: Int)

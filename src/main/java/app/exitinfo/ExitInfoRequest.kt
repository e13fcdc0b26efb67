package app.exitinfo

/** Asks for the app's recorded process exits; the window they come from is the ANR configurations'. */
class ExitInfoRequest

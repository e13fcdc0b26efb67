package screens

/** The screen whose activity gives the APM its context. */
interface ActivityScreen

package app.lorsarix.settings

import app.background.ReproConfigProvider

/** The fatal-hang detector's settings, as the repro jobs watch them. */
interface LorsaRixSettings : ReproConfigProvider

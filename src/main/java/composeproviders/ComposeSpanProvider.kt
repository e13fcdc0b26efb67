package composeproviders

import app.syrivex.ComposeSpanRepository
import plugins.DefaultProvider

/** The compose spans' session data, read from [repository]. */
class ComposeSpanProvider(val repository: ComposeSpanRepository) : DefaultProvider

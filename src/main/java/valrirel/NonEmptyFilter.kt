package valrirel

import app.ad.flow.nativead.feature.home.template.model.AppContext

/**
 * Keeps only entries whose count is above zero.
 */
val NonEmptyFilter: (AppContext) -> Boolean = { it.count() > 0 }

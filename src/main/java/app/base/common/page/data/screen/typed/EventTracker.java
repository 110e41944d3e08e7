/*
 * Declares another abstract, empty BasePage subtype forwarding type parameter T unchanged to its
 * parent.
 */
package app.base.common.page.data.screen.typed;

import app.ui.lifecycle.BasePage;

public abstract class EventTracker<T> extends BasePage<T> {
}

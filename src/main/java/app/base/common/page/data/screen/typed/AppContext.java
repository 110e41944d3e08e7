/*
 * Declares an abstract, memberless subtype of BasePage that passes its type parameter T straight
 * through.
 */
package app.base.common.page.data.screen.typed;

import app.ui.lifecycle.BasePage;

public abstract class AppContext<T> extends BasePage<T> {
}

/*
 * Abstract, empty subclass of BasePage that passes its type parameter IOperation straight through.
 */
package app.ui.contract;

import app.ui.lifecycle.BasePage;

public abstract class OperationBase<IOperation> extends BasePage<IOperation> {
}

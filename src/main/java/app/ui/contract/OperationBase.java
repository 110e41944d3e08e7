package app.ui.contract;

import android.view.LayoutInflater;
import android.view.View;

import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;

/**
 * IOperation is a type parameter and shadows any type of that name.
 */
public abstract class OperationBase<IOperation> extends BasePage<IOperation> {

    /** The inflated layout, set before onViewInflated runs. */
    public View view;
    /** Told when a page of the strip is tapped or long-pressed. */
    public Listener listener;

    @Override
    public View createView(LayoutInflater inflater) {
        if (view == null && getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), null);
            contentView = view;
        }
        return super.createView(inflater);
    }

    @Override
    public void onDetach() {
    }

    public void onDestroyView() {
    }

    public interface Listener {
        void onStripClick(PageContract page);

        void onStripLongClick(PageContract page);
    }
}

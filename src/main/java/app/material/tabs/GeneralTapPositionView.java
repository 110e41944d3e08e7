/*
 * Inflates a layout with a RecyclerView of AgeLabel items and a save button, and connects a
 * TapPositionAdapter to the listener inherited from TapView. Clicking an item that is not already
 * selected disables the save button, moves the selection and passes that item to the listener's
 * onItemSelected, and a save tap calls onSave. Within this class only setSaveVisible enables the
 * button again, so the host must call it once it has handled a selection. release clears both the
 * view's listener and the adapter's click callback.
 */
package app.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.filter.camera.lite.tricks.BitmapResult;
import app.gender.flow.AgeLabel;
import com.filter.camera.lite.tricks.ByteStringDecoder;

public final class GeneralTapPositionView extends TapView {
    /**
     * Assigned once in the constructor, but the click lambda reads the field when it runs, so it
     * still null-checks it.
     */
    private TapPositionAdapter adapter;
    private final String functionType;

    public GeneralTapPositionView(final Context context, final String functionType) {
        // Passes no attributes and style 0, so this view can only be built in code, not inflated
        // from XML.
        super(context, (AttributeSet) null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        // Passing this as the root attaches the inflated children directly to this view, which is
        // what lets findViewById below find them.
        LayoutInflater.from(context).inflate(BitmapResult.general_tap_position_view, this);
        TapPositionAdapter tapAdapter = new TapPositionAdapter();
        final class ItemClickLambda extends Lambda implements Function2 {
            ItemClickLambda() {
                super(2);
            }

            @Override
            public Object invoke(Object view, Object position) {
                this.invoke((View) view, ((Number) position).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "$noName_0");
                // Null means the adapter has no selection yet, and then any clicked position
                // counts as a change.
                Integer selectedIndex = GeneralTapPositionView.this.adapter == null ? null : GeneralTapPositionView.this.adapter.getSelectedIndex();
                // A click on the current selection is ignored: with index 2 selected, clicking 2
                // does nothing, while clicking 3 runs the steps below.
                if (selectedIndex == null || selectedIndex != position) {
                    TapPositionAdapter currentAdapter = GeneralTapPositionView.this.adapter;
                    if (currentAdapter != null) {
                        GeneralTapPositionView tapView = GeneralTapPositionView.this;
                        TextView saveButton = (TextView) tapView.findViewById(ByteStringDecoder.save_button);
                        if (saveButton != null) {
                            // The button stays disabled until setSaveVisible runs, so a save
                            // cannot be sent for a selection the host has not handled yet.
                            saveButton.setEnabled(false);
                        }

                        currentAdapter.setSelectedIndex(position);
                        AgeLabel data = currentAdapter.getData(position);
                        // If there is no data for the position, the selection has still moved but
                        // no one is notified.
                        if (data != null) {
                            ItemEventListener listener = tapView.getMListener();
                            if (listener != null) {
                                listener.onItemSelected(data);
                            }
                        }
                    }

                }
            }
        }
        // The listener is installed before the field is assigned. This works because the lambda
        // looks up the field only when a click happens.
        tapAdapter.setItemClickListener(new ItemClickLambda());
        this.adapter = tapAdapter;
        RecyclerView recyclerView = (RecyclerView) this.findViewById(ByteStringDecoder.rv_tap_position);
        if (recyclerView != null) {
            // If the layout has no RecyclerView, the adapter is kept but never displayed.
            recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        }

        TextView saveButton = (TextView) this.findViewById(ByteStringDecoder.save_button);
        if (saveButton != null) {
            saveButton.setOnClickListener((OnClickListener) (new OnClickListener() {
                public final void onClick(View view) {
                    GeneralTapPositionView.onSaveClick(GeneralTapPositionView.this, view);
                }
            }));
        }

    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void setSelectTapIndex(int index) {
        TapPositionAdapter tapAdapter = this.adapter;
        if (tapAdapter != null) {
            tapAdapter.setSelectedIndex(index);
        }

    }

    @Override
    public void setSaveVisible(boolean visible) {
        TextView saveButton = (TextView) this.findViewById(ByteStringDecoder.save_button);
        if (saveButton != null) {
            // Enables the button whether it is then shown or hidden, which undoes the disable
            // applied on item click.
            saveButton.setEnabled(true);
        }

        TextView button;
        if (visible) {
            button = (TextView) this.findViewById(ByteStringDecoder.save_button);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
        } else {
            button = (TextView) this.findViewById(ByteStringDecoder.save_button);
            if (button != null) {
                // INVISIBLE keeps the button's space in the layout, unlike GONE, so the layout
                // does not shift when it hides.
                button.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void setTapPositions(List<AgeLabel> data, int selectedIndex) {
        TapPositionAdapter tapAdapter = this.adapter;
        if (tapAdapter != null) {
            // The adapter is given the new list and the index to mark as selected together.
            tapAdapter.setData(data, selectedIndex);
        }

    }

    @Override
    public void release() {
        // The base release runs first, then this view drops its listener and the adapter's
        // callback. This removes the adapter's hold on this view through the lambda.
        super.release();
        this.setMListener((ItemEventListener) null);
        TapPositionAdapter tapAdapter = this.adapter;
        if (tapAdapter != null) {
            tapAdapter.setItemClickListener(null);
        }

    }

    /**
     * Called from the save button's click handler. With no listener set, the tap does nothing.
     */
    private static final void onSaveClick(GeneralTapPositionView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemEventListener listener = this$0.getMListener();
        if (listener != null) {
            listener.onSave();
        }

    }
}

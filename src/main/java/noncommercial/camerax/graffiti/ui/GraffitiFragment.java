/*
 * Lets the user paint over a photo with a resizable watercolour brush or an eraser, and gives the
 * edited bitmap back through ImageEditor. A host builds the fragment with newInstance, which
 * stores the Photo under the "Photo" argument key. initViews reads that argument, decodes and
 * rotates the image, and wraps it in a CasualWaterUtil bound to the draw view. The two seek bars
 * and the colour picker change the brushSize, eraserSize and brushColor fields. updateBrush or
 * updateEraser then decodes a pen bitmap from them and installs it on that same CasualWaterUtil.
 */
package noncommercial.camerax.graffiti.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import com.skydoves.colorpickerview.ColorPickerView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import noncommercial.camerax.DrawableIds;
import noncommercial.camerax.ImageEditor;
import noncommercial.camerax.R;
import app.camera.util.PhotoUtils;
import app.camera.databinding.GraffitiBinding;
import noncommercial.camerax.graffiti.CasualWaterUtil;
import noncommercial.camerax.graffiti.pen.PenType;
import app.camera.model.Photo;
import app.ui.BaseBindingFragment;
import app.ui.web.ViewExtKt;

import imaging.lib.util.bitmap.BitmapUtils;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class GraffitiFragment extends BaseBindingFragment<GraffitiBinding> implements SeekBar.OnSeekBarChangeListener, ImageEditor {

    /**
     * Holds the property reference for brushColor, which the delegate accessors pass on each get
     * and set.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GraffitiFragment.class), "brushColor", "getBrushColor()I"))};
    public static final Companion Companion = new Companion(null);

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static GraffitiFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }
    /**
     * A Delegates.notNull delegate, so reading brushColor before the first setBrushColor throws
     * IllegalStateException. initViews therefore sets it before anything reads it.
     */
    public final ReadWriteProperty brushColorDelegate = Delegates.INSTANCE.notNull();

    /**
     * Both sizes hold 10 minus the seek bar progress, giving 0 to 10, and are used as
     * BitmapFactory inSampleSize.
     */
    public int brushSize;
    public int eraserSize;
    public CasualWaterUtil casualWaterUtil;

    public final void setBrushColor(int color) {
        this.brushColorDelegate.setValue(this, delegatedProperties[0], color);
    }

    public final int getBrushColor() {
        return ((Number) this.brushColorDelegate.getValue(this, delegatedProperties[0])).intValue();
    }

    /**
     * Returns the bitmap held by casualWaterUtil, so it is only valid after initViews has created
     * it.
     */
    @Override
    public Bitmap getBitmap() {
        return this.casualWaterUtil.getBitmap();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        int id = seekBar.getId();
        // The pen size is used as the bitmap sample size, so a higher progress gives a larger pen.
        if (id == this.getBinding().seekbarBrush.getId()) {
            // For example, progress 5 gives a sample size of 5, and progress 10 gives 0.
            // BitmapFactory treats any value of 1 or below as 1, so progress 9 and 10 both draw
            // the pen at full size.
            this.brushSize = 10 - progress;
            this.updateBrush();
        } else if (id == this.getBinding().seekbarEraser.getId()) {
            this.eraserSize = 10 - progress;
            this.updateEraser();
        }
    }

    /**
     * Decodes the brush drawable again on every call and hands it to casualWaterUtil with the
     * current brush colour. It needs casualWaterUtil and brushColor to be set first.
     */
    public final void updateBrush() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.brushSize;
        Bitmap penBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.nc_camerax_brush, options);
        CasualWaterUtil util = this.casualWaterUtil;
        util.setPen(PenType.PEN_WATER, penBitmap, this.getBrushColor());
    }

    /**
     * Same as updateBrush, but for the eraser pen. The eraser always uses a fixed colour constant
     * rather than brushColor.
     */
    public final void updateEraser() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.eraserSize;
        Bitmap penBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.nc_camerax_eraser, options);
        CasualWaterUtil util = this.casualWaterUtil;
        util.setPen(PenType.PEN_ERASER, penBitmap, -5392195);
    }

    @Override
    public void initViews(GraffitiBinding binding, Bundle savedInstanceState) {
        try {
            // The key must match the one used in Companion.newInstance. A missing argument makes
            // checkNotNull throw.
            Object media = this.requireArguments().getParcelable("Photo");
            Intrinsics.checkNotNull(media);
            Photo photo = (Photo) media;
            // Rotates the decoded image by the amount PhotoUtils reads for the URI, so the canvas
            // matches the photo's display orientation.
            Bitmap bitmap = BitmapUtils.rotate(BitmapUtils.decodeStream(this.requireContext().getContentResolver().openInputStream(photo.getUri())),
                    PhotoUtils.getRotationAmount(this.requireContext(), photo.getUri()), 0.0F, 0.0F, true);
            this.casualWaterUtil = new CasualWaterUtil(this.requireContext(), binding.drawView, bitmap);
            // Both bars run from 0 to 10 and start at 5, so each pen starts with a sample size of
            // 5.
            binding.seekbarBrush.setMax(10);
            binding.seekbarBrush.setProgress(5);
            binding.seekbarEraser.setMax(10);
            binding.seekbarEraser.setProgress(5);
            // The sizes are set directly here because the seek bar listeners are not attached yet.
            this.brushSize = 10 - binding.seekbarBrush.getProgress();
            this.eraserSize = 10 - binding.seekbarEraser.getProgress();
            // The colour must be set before updateBrush runs, because the delegate throws until it
            // has a value.
            this.setBrushColor(ContextCompat.getColor(this.requireContext(), R.color.nc_base_color_5d5d5d));
            binding.brushViewColor.setBackgroundColor(this.getBrushColor());
            this.updateBrush();
            // Listeners are attached only after the initial setProgress calls. That way those
            // calls cannot reach onProgressChanged before casualWaterUtil's pen and colour are
            // ready.
            binding.seekbarBrush.setOnSeekBarChangeListener(this);
            binding.seekbarEraser.setOnSeekBarChangeListener(this);
            RadioButton button = binding.buttonBrush;
            Intrinsics.checkNotNullExpressionValue(button, "binding.buttonBrush");
            // Selecting the brush reinstalls the brush pen, shows the brush controls and hides the
            // eraser size bar.
            ViewExtKt.setOnClick(button, () -> {
                updateBrush();
                View view = binding.brushLayout;
                Intrinsics.checkNotNullExpressionValue(view, "binding.brushLayout");
                view.setVisibility(View.VISIBLE);
                view = binding.seekbarEraser;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarEraser");
                view.setVisibility(View.GONE);
                return Unit.INSTANCE;
            });
            button = binding.buttonEraser;
            Intrinsics.checkNotNullExpressionValue(button, "binding.buttonEraser");
            // Selecting the eraser reinstalls the eraser pen, hides the brush controls and shows
            // the eraser size bar.
            ViewExtKt.setOnClick(button, () -> {
                updateEraser();
                View view = binding.brushLayout;
                Intrinsics.checkNotNullExpressionValue(view, "binding.brushLayout");
                view.setVisibility(View.GONE);
                view = binding.seekbarEraser;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarEraser");
                view.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            });
            View colorView = binding.brushViewColor;
            Intrinsics.checkNotNullExpressionValue(colorView, "binding.brushViewColor");
            // Tapping the colour swatch opens a picker with alpha and brightness bars.
            ViewExtKt.setOnClick(colorView, () -> {
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(GraffitiFragment.this.requireActivity());
                builder.setTitle(GraffitiFragment.this.getString(R.string.nc_camerax_color_picker_dialog_title));
                builder.setPreferenceName("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog");
                // On confirm, the new colour is stored, the brush pen is rebuilt with it and the
                // swatch is repainted to match.
                builder.setPositiveButton(GraffitiFragment.this.getString(R.string.nc_camerax_select), (ColorEnvelopeListener) (envelope, fromUser) -> {
                    GraffitiFragment.this.setBrushColor(envelope.getColor());
                    GraffitiFragment.this.updateBrush();
                    binding.brushViewColor.setBackgroundColor(GraffitiFragment.this.getBrushColor());
                });
                builder.setNegativeButton(GraffitiFragment.this.getString(R.string.nc_camerax_cancel), (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }));
                ColorPickerView pickerView = new ColorPickerView(GraffitiFragment.this.requireContext());
                builder.setColorPickerView(pickerView);
                builder.attachAlphaSlideBar(true);
                builder.attachBrightnessSlideBar(true);
                builder.setBottomSpace(12);
                // Opens the picker at the current brush colour.
                builder.getColorPickerView().setInitialColor(GraffitiFragment.this.getBrushColor());
                builder.show();
                return Unit.INSTANCE;
            });
        } catch (Throwable thrown) {
            // Checked exceptions, such as the one openInputStream can throw for an unreadable URI,
            // propagate unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public GraffitiBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without the container, so the layout gets no parent layout params at this
        // point.
        GraffitiBinding graffitiBinding = GraffitiBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(graffitiBinding, "inflate(inflater)");
        return graffitiBinding;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Packs the photo into the arguments under "Photo", the key initViews reads back.
         */
        public final GraffitiFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            GraffitiFragment fragment = new GraffitiFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("Photo", photo)}));
            return fragment;
        }

        /**
         * Only forwards to the no-argument constructor. It is the form used to build the static
         * Companion instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

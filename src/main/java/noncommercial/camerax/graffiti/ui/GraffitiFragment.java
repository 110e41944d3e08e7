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
import noncommercial.camerax.app.AppContext;
import app.camera.databinding.GraffitiBinding;
import noncommercial.camerax.graffiti.CasualWaterUtil;
import noncommercial.camerax.graffiti.pen.PenType;
import app.camera.model.Photo;
import app.ui.BaseBindingFragment;
import app.ui.web.ViewExtKt;

import ubaeubb7ubcd.uba9ub9f.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb8ubaeubbeuba9ubcd_2;
import ubaeubb7ubcd.ubb8ubcdubbeubb7uba9ubbeubcdubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95_2;
import ubaeubb7ubcd.ubb8ubcdubbeubb7uba9ubbeubcdubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8ubb0ub95ubcdubb7ubaeubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

public final class GraffitiFragment extends BaseBindingFragment<GraffitiBinding> implements SeekBar.OnSeekBarChangeListener, ImageEditor {

    /**
     * Index 0 is the only delegated property, brushColor; both accessors depend on that slot.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GraffitiFragment.class), "brushColor", "getBrushColor()I"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Reading brushColor before its first set throws IllegalStateException.
     */
    public final ReadWriteProperty brushColorDelegate = Delegates.INSTANCE.notNull();

    /**
     * The brush and eraser sizes hold 10 minus slider progress, always 0 to 10, and are used
     * directly as inSampleSize.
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

    @Override
    public Bitmap getBitmap() {
        // Valid only after onViewCreated has created casualWaterUtil; earlier it throws a
        // NullPointerException.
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
        if (id == ((GraffitiBinding) this.getBinding()).seekbarBrush.getId()) {
            // Progress runs 0 to 10, so the sample size runs 10 to 0. The decoder treats 1 or less
            // as full size and rounds other values down to a power of 2, so progress 5 gives 5 and
            // decodes at a quarter of each side.
            this.brushSize = 10 - progress;
            this.updateBrush();
        } else if (id == ((GraffitiBinding) this.getBinding()).seekbarEraser.getId()) {
            this.eraserSize = 10 - progress;
            this.updateEraser();
        }
    }

    public final void updateBrush() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The brush bitmap is decoded again on every call, so size or colour changes take effect
        // only through this method.
        options.inSampleSize = this.brushSize;
        Bitmap penBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.nc_camerax_brush, options);
        CasualWaterUtil util = this.casualWaterUtil;
        util.setPen(PenType.PEN_WATER, penBitmap, this.getBrushColor());
    }

    public final void updateEraser() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.eraserSize;
        Bitmap penBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableIds.nc_camerax_eraser, options);
        CasualWaterUtil util = this.casualWaterUtil;
        util.setPen(PenType.PEN_ERASER, penBitmap, -5392195);
    }

    @Override
    public void onViewCreated(GraffitiBinding binding, Bundle savedInstanceState) {
        try {
            // The key must match the one used in newInstance; a missing photo fails the null check
            // below.
            Object media = this.requireArguments().getParcelable("Photo");
            Intrinsics.checkNotNull(media);
            Photo photo = (Photo) media;
            Bitmap bitmap = ubaaubb8ubaeubbeuba9ubcd_2.மகபடாே்்(ubaaubb8ubaeubbeuba9ubcd_2.ராேராக்க(this.requireContext().getContentResolver().openInputStream(photo.getUri())),
                    AppContext.loadBitmap(this.requireContext(), photo.getUri()), 0.0F, 0.0F, true);
            this.casualWaterUtil = new CasualWaterUtil(this.requireContext(), binding.imageView, bitmap);
            binding.seekbarBrush.setMax(10);
            binding.seekbarBrush.setProgress(5);
            binding.seekbarEraser.setMax(10);
            binding.seekbarEraser.setProgress(5);
            this.brushSize = 10 - binding.seekbarBrush.getProgress();
            this.eraserSize = 10 - binding.seekbarEraser.getProgress();
            // The colour delegate throws if read before it is set, so this must come before the
            // swatch colour and updateBrush below.
            this.setBrushColor(ContextCompat.getColor(this.requireContext(), R.color.nc_base_color_5d5d5d));
            binding.brushViewColor.setBackgroundColor(this.getBrushColor());
            this.updateBrush();
            // Listeners are attached only after the initial progress, sizes and colour are set, so
            // setProgress above never calls back before the brush colour exists.
            binding.seekbarBrush.setOnSeekBarChangeListener(this);
            binding.seekbarEraser.setOnSeekBarChangeListener(this);
            RadioButton button = binding.buttonBrush;
            Intrinsics.checkNotNullExpressionValue(button, "binding.buttonBrush");
            // The pen is reapplied because the eraser may be the active pen. This shows the brush
            // controls and hides the eraser slider.
            ViewExtKt.setSafeClickListener(button, () -> {
                updateBrush();
                View view = binding.brushLayout;
                Intrinsics.checkNotNullExpressionValue(view, "binding.brushLayout");
                view.setVisibility(0);
                view = binding.seekbarEraser;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarEraser");
                view.setVisibility(8);
                return Unit.INSTANCE;
            });
            button = binding.buttonEraser;
            Intrinsics.checkNotNullExpressionValue(button, "binding.buttonEraser");
            // This switches the pen to the eraser, hides the brush controls and shows the eraser
            // slider.
            ViewExtKt.setSafeClickListener(button, () -> {
                updateEraser();
                View view = binding.brushLayout;
                Intrinsics.checkNotNullExpressionValue(view, "binding.brushLayout");
                view.setVisibility(8);
                view = binding.seekbarEraser;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarEraser");
                view.setVisibility(0);
                return Unit.INSTANCE;
            });
            View colorView = binding.brushViewColor;
            Intrinsics.checkNotNullExpressionValue(colorView, "binding.brushViewColor");
            ViewExtKt.setSafeClickListener(colorView, () -> {
                uba9ubaaub95_2 builder = new uba9ubaaub95_2(GraffitiFragment.this.requireActivity());
                builder.ரன்க(GraffitiFragment.this.getString(R.string.nc_camerax_color_picker_dialog_title));
                builder.ஷ்்்மம("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog");
                builder.பகபோே(GraffitiFragment.this.getString(R.string.nc_camerax_select), (ubb0ubbeubc7ubb0ubbeub95ubcdub95) (envelope, fromUser) -> {
                    // The pen takes its colour when set, so the brush is rebuilt after the colour
                    // changes and the swatch is updated to match.
                    GraffitiFragment.this.setBrushColor(envelope.ராேராக்க());
                    GraffitiFragment.this.updateBrush();
                    binding.brushViewColor.setBackgroundColor(GraffitiFragment.this.getBrushColor());
                });
                // Cancel leaves the brush colour unchanged.
                builder.னாப்(GraffitiFragment.this.getString(R.string.nc_camerax_cancel), (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }));
                ColorPickerView pickerView = new ColorPickerView(GraffitiFragment.this.requireContext());
                builder.னட(pickerView);
                builder.ராேராக்க(true);
                builder.ம்்ரா(true);
                builder.னபக(12);
                // The picker opens on the current brush colour.
                builder.மகபடாே்்().setInitialColor(GraffitiFragment.this.getBrushColor());
                builder.show();
                return Unit.INSTANCE;
            });
        } catch (Throwable thrown) {
            // Checked exceptions from opening the photo stream propagate unchanged instead of
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public GraffitiBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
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
         * The photo goes into the arguments under the same key that onViewCreated reads back.
         */
        public final GraffitiFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            GraffitiFragment fragment = new GraffitiFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("Photo", photo)}));
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

package app.cutout.photo.editor.edit.panel.blend;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.lanlevel.cameraaccts.R;

import app.cutout.photo.editor.edit.menu.MenuPanel;
import valrirel.StickerEditRelay;
import valrirel.StickerEditView3;

/**
 * The eraser entry's panel: opening it puts the editor's canvas in eraser mode (a stroke over the
 * handled layer erases it), the bar sets the pen size and Done leaves the eraser.
 */
public class BlendPanel extends MenuPanel implements SeekBar.OnSeekBarChangeListener {
    public StickerEditView3 canvas;

    @Override
    public int getLayoutId() {
        return R.layout.cutout_eraser_38;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        canvas = StickerEditRelay.instance.getView();
        return canvas == null ? null : super.createView(inflater);
    }

    @Override
    public void onViewInflated() {
        SeekBar size = contentView.findViewById(R.id.apz);
        size.setOnSeekBarChangeListener(this);
        contentView.findViewById(R.id.anq).setOnClickListener(v -> {
            canvas.exitEraser();
            canvas.closePanel();
        });
        // A new eraser history, then the eraser as the canvas's 22008 mode sets it.
        canvas.getStickerView().resetState();
        canvas.setEditMode(2);
        canvas.setZoomable(true);
        canvas.setEraserType(1);
        canvas.setPenSize(size.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        canvas.setPenSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

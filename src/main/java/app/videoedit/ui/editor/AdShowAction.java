/*
 * Forwards spinner selections to the editor fragment. The selected position indexes the ratio
 * list, so the list must stay in the same order as the spinner's labels, and the matching ratio
 * goes to applyRatio.
 */
package app.videoedit.ui.editor;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.camera.videoedit.ui.Ratio;

public final class AdShowAction implements AdapterView.OnItemSelectedListener {
    public final List<Ratio> ratios;
    public final VideoEditFragment fragment;

    public AdShowAction(List<Ratio> ratios, VideoEditFragment fragment) {
        this.ratios = ratios;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Ratio ratio = this.ratios.get(position);
        this.fragment.applyRatio(ratio);
    }

    /**
     * Nothing happens here, so the last applied ratio stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

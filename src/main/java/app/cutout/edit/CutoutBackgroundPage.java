package app.cutout.edit;

import android.graphics.Matrix;
import android.widget.ImageView;

import java.io.File;
import java.util.List;
import valrirel.StickerEditView3;
import app.edit.layer.EditLayer;
import camera.focus.EdgeState;
import com.studio.app.feature.render.scene.effect.source.BackgroundRenderer;
import com.studio.app.feature.task.runner.TaskRunner;
import app.camera.order.ListenerRegistry;

public class CutoutBackgroundPage extends AppConfig<com.studio.app.feature.cutout.contract.AppConfig> implements ListenerRegistry.Listener2 {
    // when set, the raw path is passed as background instead of the output file
    public static boolean useOriginal = true;
    public ImageView imageView;
    public String rawPath;
    public Matrix matrix;
    public StickerEditView3 stickerView;
    public FailureCallback failure;
    public File outputFile;
    public TaskRunner.Task saveTask = () -> {
        // Without a holder the task returns before anything is read, so no save happens and the
        // failure callback is never called.
        if (holder == null)
            return;
        BackgroundRenderer renderer = layerMap.get(session.currentKey());
        List<Layer> layerList = stickerView.getLayersList();
        EditLayer layer = new EditLayer();
        layer.transform = matrix;
        layer.renderer = renderer;
        // true as soon as one sticker layer has edge mode 1
        boolean hasEdge = false;
        for (Layer sticker : layerList) {
            if (sticker instanceof Sticker) {
                EdgeState edgeState = sticker.getEdgeState();
                // A sticker with no edge state counts as having no edge.
                if (edgeState != null && edgeState.mode == 1) {
                    hasEdge = true;
                    break;
                }
            }
        }

        // With no output file, null is passed as the output path, and as the background too unless
        // useOriginal is set.
        String outputFilePath = outputFile != null ? outputFile.getAbsolutePath() : null;
        String bgFilePath = useOriginal ? rawPath : outputFilePath;
        holder.apply(bgFilePath, outputFilePath, session.currentKey(), hasEdge, failure);
    };
    public boolean hasNext = false;
}

package app.editor.feature.cutout.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

/** The cutout guide: a tap on it runs the guide action and closes it. */
public class GuideDialog extends DialogFragment {

    public static final Factory factory = GuideDialog::new;

    public Runnable onGuideClick;

    public void setOnGuideClick(Runnable onGuideClick) {
        this.onGuideClick = onGuideClick;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cutout_guide_36, container, false);
        root.setOnClickListener(v -> {
            if (onGuideClick != null) {
                onGuideClick.run();
            }
            dismissAllowingStateLoss();
        });
        return root;
    }

    public interface Factory {
        GuideDialog create();
    }
}

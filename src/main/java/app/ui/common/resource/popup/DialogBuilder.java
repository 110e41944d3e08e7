package app.ui.common.resource.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

/**
 * The material menu's notice that a material needs a newer app: its title, a close button and a
 * button that opens the app's store page, both told to the menu listener.
 */
public class DialogBuilder extends Dialog {

    /** What the notice's two buttons ask for. */
    public interface Listener {
        void onClose();

        void onOpenApp();
    }

    public Listener menuListener;
    public TextView titleView;

    public DialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.dialog_material_update);
        titleView = findViewById(R.id.tv_material_update_title);
        findViewById(R.id.tv_material_update_close).setOnClickListener(v -> {
            dismiss();
            if (menuListener != null) {
                menuListener.onClose();
            }
        });
        findViewById(R.id.tv_material_update_open).setOnClickListener(v -> {
            dismiss();
            if (menuListener != null) {
                menuListener.onOpenApp();
            }
        });
    }

    public void setMenuListener(Listener listener) {
        this.menuListener = listener;
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }
}

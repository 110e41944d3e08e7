package app.studio.template.editor.panel.tool.rotate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.filter.category.callback.ToolPanelCallback;
import app.widget.value.dial.ValueDial;

/**
 * The template editor's rotate panel: a ruler drag turns the picture (84 px = 2 degrees), the
 * buttons reach the editor, and the angle the editor reports is shown without "-0.0".
 */
@RunWith(RobolectricTestRunner.class)
public class RotatePanelTest {

    @Test
    public void rulerAndButtonsReachTheEditorAndAngleIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ValueDial.ValueListener[] listener = new ValueDial.ValueListener[1];
        ToolPanelCallback callback = (ToolPanelCallback) Proxy.newProxyInstance(
                ToolPanelCallback.class.getClassLoader(), new Class<?>[]{ToolPanelCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setValueListener")) {
                        listener[0] = (ValueDial.ValueListener) args[0];
                    } else {
                        calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    }
                    return null;
                });
        AppContext panel = new AppContext();
        panel.setOperation(callback);
        View view = panel.createView(LayoutInflater.from(activity));

        View ruler = view.findViewById(R.id.am6);
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 116, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 116, 10, 0));
        view.findViewById(R.id.a5u).performClick();
        view.findViewById(R.id.ak2).performClick();
        assertEquals(List.of("onRotateStart", "onRotate 2.0", "onRotateEnd", "onUndo", "onApply"), calls);

        TextView angle = view.findViewById(R.id.atf);
        listener[0].onValueChanged(-0.05f);
        assertEquals(" 0.0°", angle.getText().toString());
        listener[0].onValueChanged(-12.34f);
        assertEquals("-12.3°", angle.getText().toString());
    }
}

package com.abc.camera.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.camera.order.ScanThrottle;
import app.font.color.editor.StringUtils;
import app.model.parcel.StreamSpec;

/**
 * The text editor screen: typing a text and saving it, and the cases it turns into a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

    @Before
    public void resetThrottle() {
        ScanThrottle.lastAllowTime = 0;
        StringUtils.savedSpec = null;
    }

    private TextEditorActivity open(StreamSpec spec, int maxText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditorActivity.class)
                .putExtra("form_source", "test")
                .putExtra("max_text", maxText);
        if (spec != null) intent.putExtra("text_info", spec);
        return Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
    }

    private ShadowActivity typeAndSave(TextEditorActivity activity, String text) {
        // typed in, as the keyboard does
        ((EditText) activity.findViewById(R.id.edit_text)).getText().append(text);
        ScanThrottle.lastAllowTime = 0;
        activity.findViewById(R.id.img_save).performClick();
        return shadowOf(activity);
    }

    @Test
    public void typedTextIsSavedAsNewSpec() {
        TextEditorActivity activity = open(null, 1000);
        ShadowActivity shadow = typeAndSave(activity, "hello");
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("is_new", false));
        assertEquals("hello", StringUtils.savedSpec.label());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textIsCutToTheLimit() {
        TextEditorActivity activity = open(null, 5);
        typeAndSave(activity, "abcdefgh");
        assertEquals("abcde", StringUtils.savedSpec.label());
    }

    @Test
    public void blankOrUnchangedTextIsACancel() {
        assertEquals(Activity.RESULT_CANCELED, typeAndSave(open(null, 1000), "   ").getResultCode());

        StreamSpec spec = new StreamSpec("same", 0xffffffff, false, 0);
        TextEditorActivity editing = open(spec, 1000);
        ShadowActivity shadow = typeAndSave(editing, "");
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(null, StringUtils.savedSpec);
    }

    @Test
    public void newTextTypedBeforeARotationIsSavedAsNewSpec() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditorActivity.class)
                .putExtra("form_source", "test")
                .putExtra("max_text", 1000);
        ActivityController<TextEditorActivity> controller = Robolectric.buildActivity(TextEditorActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.edit_text)).getText().append("hello");

        // the device is rotated, then save is tapped with no further typing
        TextEditorActivity activity = controller.recreate().get();
        ShadowActivity shadow = typeAndSave(activity, "");

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("is_new", false));
        assertEquals("hello", StringUtils.savedSpec.label());
    }
}

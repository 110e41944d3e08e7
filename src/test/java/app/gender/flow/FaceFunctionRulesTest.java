package app.gender.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.filter.camera.lite.tricks.ExitCutEditHelper;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.FaceProcessor;
import com.filter.camera.lite.tricks.FragmentArgsBuilder;
import com.filter.camera.lite.tricks.GuideDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.face.SharedFaceServer;

/** The face functions' own rules: free unlocks, a younger picture from the face server, and its answer for a photo without a face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFunctionRulesTest {

    @After
    public void tearDown() throws Exception {
        FaceEffectManager.INSTANCE.setResultListener(null);
        SharedFaceServer.dropFromApp();
        FaceEffectManager.INSTANCE.setFaceProcessor(null);
    }

    private static AgeLabel entry(String number) {
        AgeLabel label = new AgeLabel();
        label.setNumber(number);
        return label;
    }

    @Test
    public void freeUnlocksRunOutButUnlockedEntriesStayOpen() {
        DefaultFunction function = new DefaultFunction("default");
        function.resetRemaining();
        // Five free unlocks: entries 1 to 5 open, the sixth stays locked.
        for (int i = 1; i <= 5; i++) {
            assertTrue(function.isRemoteItem(entry(String.valueOf(i)), false));
        }
        assertFalse(function.isRemoteItem(entry("6"), false));
        // An entry opened before costs nothing again; a visible one is always open.
        assertTrue(function.isRemoteItem(entry("2"), false));
        assertTrue(function.isRemoteItem(entry("6"), true));
    }

    @Test
    public void changeGenderWithNoFacesPicksTheEntryOfAllFacesSelected() {
        ChangeGenderAction action = new ChangeGenderAction();
        action.createPickerState();
        // No face at all counts as every face selected, as a missing list does.
        assertEquals(action.getAdEvents().get(2), action.getObserver(new java.util.ArrayList<>()));
        assertEquals(2, action.getSelectedIndex());
    }

    private static Context useFaceServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        FaceEffectManager.INSTANCE.setResultListener(new ExitCutEditHelper());
        return context;
    }

    /**
     * Runs a face function as its page does: the face check of a bright photo, then (after
     * beforeRequest) the request and the result; checks that the server's picture comes back.
     */
    private static void assertServerPicture(AbsGeneralImageProcess function, Request2 request, Runnable beforeRequest) throws Exception {
        Context context = useFaceServer();
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        String[] answers = new String[3];
        kotlin.jvm.functions.Function2<Integer, String, kotlin.Unit> onError = (c, message) -> {
            answers[2] = message;
            return kotlin.Unit.INSTANCE;
        };
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                function.faceCheckProcess(context, photo,
                        faces -> { request.setFaces(new java.util.ArrayList<>(faces)); return kotlin.Unit.INSTANCE; }, onError, continuation));
        beforeRequest.run();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                function.imageOperation(context, request,
                        id -> { answers[0] = id; return kotlin.Unit.INSTANCE; }, onError, continuation));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                function.loadResult(context, new StringDecoder(answers[0], true),
                        url -> { answers[1] = url; return kotlin.Unit.INSTANCE; }, onError, continuation));
        assertNull(answers[2]);
        assertTrue(answers[1].endsWith("/results/" + answers[0] + ".jpg"));
    }

    @Test
    public void youngerTurnsAFacePhotoIntoTheServersPicture() throws Exception {
        Request2 request = new Request2();
        request.setName("10");
        assertServerPicture(new YoungerFunction(), request, () -> { });
    }

    @Test
    public void ageSetSendsTheStepAfterTheFacesAgeToTheServer() throws Exception {
        new FragmentArgsBuilder().setFaceProcessor((FaceProcessor) GuideDialog.create("age_set"));
        AbsGeneralImageProcess function = FunctionFactory.create("age_set");
        Request2 request = new Request2();
        assertServerPicture(function, request, () -> {
            function.createPickerState();
            // The stand-in's face is 25 years old; the age steps go by tens, and the next one up is chosen.
            request.setObserver(function.getObserver(request.getFaces()));
            assertEquals("30岁", request.getObserver().getTitle());
        });
    }

    @Test
    public void photoWithoutAFaceGetsTheServersNoFaceCode() throws Exception {
        Context context = useFaceServer();
        Bitmap dark = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.BLACK);
        DefaultFunction function = new DefaultFunction("change_gender");
        int[] code = new int[1];
        boolean[] found = new boolean[1];
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                function.faceCheckProcess(context, dark,
                        faces -> { found[0] = true; return kotlin.Unit.INSTANCE; },
                        (c, message) -> { code[0] = c; return kotlin.Unit.INSTANCE; },
                        continuation));
        assertFalse(found[0]);
        assertEquals(407, code[0]);
    }
}

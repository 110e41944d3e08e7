package com.filter.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.net.http.ApiException;
import app.net.http.PagedResult;
import standin.face.FaceTricksServer;
import standin.face.SharedFaceServer;

/**
 * A face effect from the chosen photo to the result image: the app's FaceChangeApi uploads the
 * photo to the face server (the stand-in on 127.0.0.1, set as tricks.host), gets the result's id,
 * asks for the record and loads the result image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEffectFlowTest {
    private static FaceTricksServer server;
    private File photo;

    /** The host settings written here stay cached for the process: later tests read the asset's. */
    @After
    public void dropHosts() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    @Before
    public void setUp() throws Exception {
        server = SharedFaceServer.get();
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + server.baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // A new copy of the host file: the app reads it afresh, as when the cloud updates it.
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        photo = new File(context.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void growOldTurnsThePhotoIntoAnAgedResult() throws Exception {
        FaceChangeApi api = FaceChangeApi.INSTANCE;
        String id = api.ageChangeList(java.util.Arrays.asList(-4), photo.getPath(), null, 2, true);
        assertFalse(id.isEmpty());

        PagedResult<TricksBean> record = api.getRecordResult(id, 2);
        assertEquals(1, record.getItems().size());
        Bitmap result = load(record.getItems().get(0).getUrl());

        assertEquals(32, result.getWidth());
        int pixel = result.getPixel(16, 16);
        // The blue photo comes back faded to sepia: red now above blue.
        assertTrue(Color.red(pixel) > Color.blue(pixel));
    }

    @Test
    public void faceScoresLocateTheFaceInTheUploadedPhoto() throws Exception {
        PagedResult<EditResult> scores = FaceChangeApi.INSTANCE.appearanceScore(photo.getPath(), null, true, 2);
        EditResult face = scores.getItems().get(0);
        assertEquals(32, face.getImageWidth());
        assertEquals(new FaceRect(8, 8, 24, 24), face.getFaceRect());
    }

    @Test
    public void aPhotoFileWithoutExtensionIsStillAged() throws Exception {
        // Gallery files can have no extension; this folder's path has no dot either.
        File gallery = Files.createTempDirectory("gallery").toFile();
        File noExtension = new File(gallery, "IMG_0001");
        Files.copy(photo.toPath(), noExtension.toPath());

        String id = FaceChangeApi.INSTANCE.ageChangeList(java.util.Arrays.asList(-4), noExtension.getPath(), null, 2, true);

        assertFalse(id.isEmpty());
        assertEquals(1, FaceChangeApi.INSTANCE.getRecordResult(id, 2).getItems().size());
    }

    @Test
    public void aMissingPhotoIsRefusedBeforeAnyUpload() {
        try {
            FaceChangeApi.INSTANCE.ageChangeList(java.util.Arrays.asList(-4), new File(photo.getParent(), "none.jpg").getPath(), null, 2, true);
            fail();
        } catch (ApiException expected) {
        }
    }

    private static Bitmap load(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        }
    }
}

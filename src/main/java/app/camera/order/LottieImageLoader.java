/*
 * Loads a Lottie animation from a JSON file into an interruptible view and supplies its images.
 * One asset, matched by id, is cropped from the caller's bitmap; every other asset is decoded from
 * the JSON's folder. load opens the stream, registers loadBitmap as the image delegate using the
 * folder's absolute path, resets the view, then plays once the listener receives a parsed
 * composition.
 */
package app.camera.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import kotlin.jvm.internal.Intrinsics;
import Encodings.text.StringUtils;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import app.lottie.BitmapCropper;
import app.lottie.MusicRecord;
import valrirel.InterruptibleLottieView;

public final class LottieImageLoader {
    // Loads the animation JSON at bean.lottiePath; its images are resolved from the same folder.
    public static final void load(InterruptibleLottieView view, MusicRecord bean, Bitmap source) {
        File jsonFile = new File(bean.lottiePath);
        String imageFolder = jsonFile.getParent();
        FileInputStream fis = null;
        // The stream is opened only when both the file and the view exist; otherwise fis stays
        // null and the check below skips loading.
        if (jsonFile.exists() && view != null) {
            try {
                fis = new FileInputStream(jsonFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // A bare file name has no parent, so getParent gives null and nothing is loaded.
        if (imageFolder == null || StringUtils.isEmpty(imageFolder)) {
            return;
        }
        File imageFolders = new File(imageFolder);
        if (fis != null && imageFolders.exists()) {
            String absolutePath = imageFolders.getAbsolutePath();
            if (view != null) {
                view.cancelAnimation();
                // The delegate is set before parsing, so images requested once the composition is
                // set go through loadBitmap.
                view.setImageAssetDelegate(info -> loadBitmap(bean, source, absolutePath, info));
                view.setProgress(0f);
                LottieCompositionFactory.fromJsonInputStream(fis, null).addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        if (composition == null) {
                            return;
                        }
                        view.setComposition(composition);
                        view.playAnimation();
                    }
                });
            }
        }
    }

    // The asset matching the bean is cropped from the source bitmap; any other asset is decoded from the image folder.
    public static final Bitmap loadBitmap(MusicRecord bean, Bitmap source, String imagePath, LottieImageAsset imageInfo) {
        Bitmap bitmap = null;
        try {
            // A null imageInfo gives a null id, which matches only when replaceId is also null.
            if (Intrinsics.areEqual(imageInfo == null ? null : imageInfo.getId(), bean.replaceId)) {
                bitmap = BitmapCropper.INSTANCE.crop(source, bean);
            } else {
                // For example, folder /a/b and file name img_0.png give /a/b/img_0.png.
                bitmap = BitmapFactory.decodeFile(imagePath + File.separator + (imageInfo == null ? null : imageInfo.getFileName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

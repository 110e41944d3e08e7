/*
 * Picks which camera to open and which preview and picture sizes to use, and works out rotation
 * and face-coordinate transforms for the chosen camera. The state is shared through static fields.
 * getCameraId or findBackCamera set cameraId, which getJpegRotation and getDisplayOrientation then
 * read, so a camera must be chosen before either is called. setSizes fills allSizes and
 * matchedSizes and then calls selectPreviewSize to set selectedSize, and the findClosest methods
 * search those arrays afterwards. hasFlash caches its answer in flashFeature.
 */
package app.camera.order;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.sizing.AspectRatio;
import app.sizing.ImageLoader2;

public class CameraUtils
{
    /**
     * Index of the chosen camera; -1 means none has been found yet.
     */
    public static int cameraId = -1;
    /**
     * Size picked by selectPreviewSize. It keeps its old value when a later setSizes call matches
     * nothing.
     */
    public static ImageLoader2 selectedSize;
    /**
     * Picture sizes whose ratio matched the requested AspectRatio. selectPreviewSize sorts this
     * array in place, largest area first.
     */
    public static ImageLoader2[] matchedSizes;
    /**
     * Preview sizes with both sides at most 3379, kept in the order the camera reported them.
     */
    public static ImageLoader2[] allSizes;
    /**
     * Cached flash lookup. Null means not checked yet, an empty string means no flash, and
     * otherwise it holds the flash feature name.
     */
    public static String flashFeature;

    /**
     * Must only run when matchedSizes is non-empty, because mode 0 reads index 0. setSizes
     * guarantees this.
     */
    public static void selectPreviewSize()
    {
        // Largest area first
        Arrays.sort(matchedSizes, new Comparator<ImageLoader2>()
        {
            public int compare(ImageLoader2 type1, ImageLoader2 type2)
            {
                int area1 = type1.getHeight() * type1.getWidth();
                int area2 = type2.getHeight() * type2.getWidth();
                return area1 > area2 ? -1 : (area1 < area2 ? 1 : 0);
            }
        });
        // With 8 sizes sorted, mode 0 takes index 0 (largest), mode 1 takes index 8/4 = 2, and
        // mode 2 takes index 8/2 = 4. Any other mode leaves selectedSize unchanged.
        int captureMode = CameraPrefs.getInstance().getCameraPictureQuality();
        switch (captureMode)
        {
            case 0:
                selectedSize = matchedSizes[0];
                break;
            case 1:
                selectedSize = matchedSizes[matchedSizes.length / 4];
                break;
            case 2:
                selectedSize = matchedSizes[matchedSizes.length / 2];
                break;
        }
    }

    /**
     * Returns null when allSizes has not been set. For an empty array it also returns null,
     * because neither loop picks anything.
     */
    public static ImageLoader2 findClosestAll(ImageLoader2 imageLoader2, double aspectRatio)
    {
        if (allSizes == null)
            return null;
        // The target's shorter side is compared against each candidate's height. For a 1920x1080
        // target this is 1080, so 1280x720 scores 360 and 1920x1080 scores 0 and wins.
        int smallCenter = Math.min(imageLoader2.getWidth(), imageLoader2.getHeight());
        ImageLoader2 score = null;
        double scoreHeight = Double.MAX_VALUE;
        double scoreWidth = Double.MAX_VALUE;

        for(ImageLoader2 s : allSizes)
        {
            double sAspectRatio = ((double)s.getWidth())/s.getHeight();
            // Only sizes whose width/height ratio is within 0.01 of the request compete in this
            // first pass.
            if (Math.abs(sAspectRatio - aspectRatio) > 0.01f)
                continue;

            // A strict less-than keeps the earliest size on a tie.
            if (Math.abs(s.getHeight() - smallCenter) < scoreWidth)
            {
                scoreWidth = Math.abs(s.getHeight() - smallCenter);
                score = s;
            }
        }

        // No size with a matching ratio: take the nearest height
        if (score == null)
        {
            for(ImageLoader2 s : allSizes)
            {
                if (Math.abs(s.getHeight() - smallCenter) < scoreHeight)
                {
                    scoreHeight = Math.abs(s.getHeight() - smallCenter);
                    score = s;
                }
            }
        }
        return score;
    }

    /**
     * Same search as findClosestAll, but over matchedSizes, which setSizes has already filtered by
     * aspect ratio.
     */
    public static ImageLoader2 findClosestMatched(ImageLoader2 imageLoader2, double aspectRatio)
    {
        if (matchedSizes == null)
            return null;
        int smallCenter = Math.min(imageLoader2.getWidth(), imageLoader2.getHeight());
        ImageLoader2 score = null;
        double scoreHeight = Double.MAX_VALUE;
        double scoreWidth = Double.MAX_VALUE;

        for(ImageLoader2 s : matchedSizes)
        {
            double sAspectRatio = ((double)s.getWidth())/s.getHeight();
            if (Math.abs(sAspectRatio - aspectRatio) > 0.01f)
                continue;

            if (Math.abs(s.getHeight() - smallCenter) < scoreWidth)
            {
                scoreWidth = Math.abs(s.getHeight() - smallCenter);
                score = s;
            }
        }

        // No size with a matching ratio: take the nearest height
        if (score == null)
        {
            for(ImageLoader2 s : matchedSizes)
            {
                if (Math.abs(s.getHeight() - smallCenter) < scoreHeight)
                {
                    scoreHeight = Math.abs(s.getHeight() - smallCenter);
                    score = s;
                }
            }
        }
        return score;
    }

    /**
     * Takes the first back-facing camera in index order. If there is none, cameraId is left
     * unchanged. The info object is overwritten on each probe.
     */
    public static void findBackCamera(Camera.CameraInfo info)
    {
        for(int i = 0; i < Camera.getNumberOfCameras(); ++i)
        {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                cameraId = i;
                break;
            }
        }
    }

    /**
     * Any exception while probing is reported as having a front camera rather than lacking one.
     */
    public static boolean hasFrontCamera(Camera.CameraInfo info)
    {
        try
        {
            for(int i = 0; i < Camera.getNumberOfCameras(); ++i)
            {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    return true;
            }
        }
        catch (Exception ignore)
        {
            return true;
        }
        return false;
    }

    /**
     * For a front request, the back camera is only looked up if cameraId is still -1 after the
     * scan. Exceptions are swallowed, and whatever cameraId holds is returned, which is -1 if
     * nothing was ever found.
     */
    public static int getCameraId(Camera.CameraInfo info, boolean frontFacing)
    {
        try
        {
            if (frontFacing)
            {
                for (int i = 0; i < Camera.getNumberOfCameras(); ++i)
                {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    {
                        cameraId = i;
                        break;
                    }
                }
                if (cameraId == -1)
                {
                    findBackCamera(info);
                }
            }
            else
            {
                findBackCamera(info);
            }
        }
        catch (Exception ignore)
        {
        }
        return cameraId;
    }

    /**
     * Reads the sensor orientation of the current cameraId. For a back sensor at 90 with rotation
     * 90 the result is 180. For a front sensor at 270 with rotation 90 it is (270-90+360)%360 =
     * 180.
     */
    public static int getJpegRotation(int rotation)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            // Adding 360 before the modulo keeps the result non-negative when rotation exceeds the
            // orientation.
            result = (info.orientation - rotation + 360) % 360;
        }
        else
        {
            result = (info.orientation + rotation) % 360;
        }

        return result;
    }

    public static boolean listContains(String feature, List<String> features)
    {
        // A null list counts as not containing the feature.
        return features != null && features.indexOf(feature) >= 0;
    }

    public static boolean hasFlash()
    {
        // After the first call the cached value answers directly: the empty string fails the
        // equals check, so it returns false.
        if (flashFeature != null)
        {
            return PackageManager.FEATURE_CAMERA_FLASH.equals(flashFeature);
        }
        boolean hasFlash = false;
        PackageManager packageManager = CameraApp.getGlobalContext().getPackageManager();
        if (packageManager != null)
        {
            FeatureInfo[] featuresDeclared = packageManager.getSystemAvailableFeatures();
            if (featuresDeclared != null)
            {
                for(FeatureInfo feature: featuresDeclared)
                    if (feature != null)
                    {
                        if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name))
                        {
                            hasFlash = true;
                            flashFeature = feature.name;
                            break;
                        }
                    }
            }
        }
        // Caching an empty string makes later calls skip the system feature scan.
        if (!hasFlash)
            flashFeature = "";
        return hasFlash;
    }

    /**
     * When previewSizes is non-null, pictureSizes must be non-null too. Every size is copied into
     * a new ImageLoader2, so the caller's list items are not held. If previewSizes is null,
     * nothing changes and the previous selectedSize is returned.
     */
    public static ImageLoader2 setSizes(List<ImageLoader2> previewSizes, List<ImageLoader2> pictureSizes, AspectRatio aspectRatio)
    {
        if (previewSizes != null)
        {
            ArrayList<ImageLoader2> teleSizes = new ArrayList<>();
            ArrayList<ImageLoader2> foundSizes = new ArrayList<>();
            for(ImageLoader2 s : previewSizes)
            {
                if (s.getWidth() <= 3379 && s.getHeight() <=3379)
                {
                    teleSizes.add(new ImageLoader2(s.getWidth(), s.getHeight()));
                }
            }
            teleSizes.toArray((allSizes = new ImageLoader2[teleSizes.size()]));
            for(ImageLoader2 s : pictureSizes)
            {
                ImageLoader2 foundSize = new ImageLoader2(s.getWidth(), s.getHeight());
                // Picture sizes are matched with a looser 0.05 tolerance than the 0.01 used by the
                // findClosest methods.
                if (aspectRatio.matches(foundSize, 0.05f))
                    foundSizes.add(foundSize);
            }
            foundSizes.toArray((matchedSizes = new ImageLoader2[foundSizes.size()]));
            if (matchedSizes.length > 0)
            {
                selectPreviewSize();
            }
        }
        return selectedSize;
    }

    /**
     * For a front sensor at 270 with displayOrientation 90, the sum 360%360 = 0 becomes
     * (360-0)%360 = 0. For a back sensor at 90 with displayOrientation 0, the result is 90.
     */
    public static int getDisplayOrientation(int displayOrientation)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CameraUtils.cameraId, info);

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (info.orientation + displayOrientation) % 360;
            // Subtracting from 360 undoes the mirror of the front-facing preview. The outer %360
            // turns 360 into 0.
            result = (360 - result) % 360;
        }
        else
        {
            result = (info.orientation - displayOrientation + 360) % 360;
        }
        return result;
    }

    /**
     * Maps 1, 2 and 3 to 90, 180 and 270 degrees. Any other value gives 0.
     */
    public static int getRotationDegrees(int mDisplayOrientation, Configuration configuration)
    {
        switch (mDisplayOrientation)
        {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
        }
        return 0;
    }

    public static void buildFaceMatrix(Matrix matrix,
                                       boolean mirror,
                                       int displayOrientation, int viewWidth, int viewHeight)
    {
        // Mirroring is applied first so it flips x in driver space, before the rotation and
        // scaling that follow.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        // With a 1000x2000 view and no mirror or rotation, driver point (1000, 1000) scales to
        // (500, 1000) and then translates to (1000, 2000), the bottom-right corner.
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }
}

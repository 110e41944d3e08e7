/*
 * Calls PatchUtil.verifyPatch on a file in the cache directory, with a PatchInfo built from a
 * valid flag and a signature taken from StringCodec.hash. Each case switches off one condition:
 * the valid flag, the file's presence, or a hash that matches the signature. Any one of them
 * missing makes the check fail.
 */
package app.patch.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.config3.StringCodec;

/** A downloaded patch is applied only when the offer is valid and the file has the offered checksum. */
@RunWith(RobolectricTestRunner.class)
public class PatchVerifyTest {

    private File patchFile() throws Exception {
        // Rewrites the same file on each call, so every test starts from the same body.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "patch_signed.apk");
        Files.write(file.toPath(), "patch-body".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static PatchManager.PatchInfo offer(boolean valid, String signature) {
        PatchManager.PatchInfo info = new PatchManager.PatchInfo();
        info.valid = valid;
        info.signature = signature;
        return info;
    }

    @Test
    public void aPatchWhoseChecksumDiffersFromTheOfferIsRefused() throws Exception {
        File file = patchFile();
        // The checksum is taken before the file changes, so it describes only the original body.
        String offered = StringCodec.hash(file);
        // The file that arrived is not the one the offer describes.
        Files.write(file.toPath(), "patch-body, altered".getBytes(StandardCharsets.UTF_8));
        assertFalse(PatchUtil.verifyPatch(file, offer(true, offered)));
    }

    @Test
    public void onlyAValidOfferWithTheFilesChecksumPasses() throws Exception {
        File file = patchFile();
        String checksum = StringCodec.hash(file);
        assertTrue(PatchUtil.verifyPatch(file, offer(true, checksum)));
        assertFalse(PatchUtil.verifyPatch(file, offer(false, checksum)));
        // A file that does not exist fails, even with a valid offer and a matching checksum.
        assertFalse(PatchUtil.verifyPatch(new File(file.getParent(), "missing.apk"), offer(true, checksum)));
    }
}

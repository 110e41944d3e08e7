/*
 * Builds bsdiff patches by hand and applies them to the old bytes with BsdiffApplier.patchFile. A
 * patch begins with the BSDIFF40 magic and three big-endian longs: the gzipped control length, the
 * gzipped diff length and the new size. The gzipped control, diff and extra blocks follow, and the
 * control block holds one triple of four-byte ints. A well-formed patch must give status 1 and the
 * expected bytes; a short diff block must give an IOException with a fixed message.
 */
package app.patch.bsdiff.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/** A bsdiff patch turns the old file into the new one; a patch whose blocks end early is refused. */
public class BsdiffApplierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Closing the gzip stream in the try block writes its trailer before the bytes are taken.
     */
    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    /** One control triple: add diffLength bytes from the diff block, copy the extra block. */
    private static byte[] patch(byte[] diff, byte[] extra, int newSize) throws IOException {
        ByteArrayOutputStream ctrlBytes = new ByteArrayOutputStream();
        DataOutputStream ctrl = new DataOutputStream(ctrlBytes);
        // The triple is the diff length, the extra length and a seek of 0, each a four-byte
        // big-endian int.
        ctrl.writeInt(diff.length);
        ctrl.writeInt(extra.length);
        ctrl.writeInt(0);
        byte[] control = gzip(ctrlBytes.toByteArray());
        byte[] diffBlock = gzip(diff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(out);
        header.write("BSDIFF40".getBytes(StandardCharsets.US_ASCII));
        // The header records compressed block lengths, so the start of each block follows from the
        // header alone.
        header.writeLong(control.length);
        header.writeLong(diffBlock.length);
        header.writeLong(newSize);
        out.write(control);
        out.write(diffBlock);
        out.write(gzip(extra));
        return out.toByteArray();
    }

    @Test
    public void thePatchTurnsTheOldFileIntoTheNewOne() throws Exception {
        byte[] old = "hello".getBytes(StandardCharsets.US_ASCII);
        byte[] diff = {0, 0, 0, 0, 1}; // "hello" -> "hellp"
        byte[] extra = "!".getBytes(StandardCharsets.US_ASCII);
        File out = folder.newFile("new.bin");

        int status = BsdiffApplier.patchFile(new ByteArrayInputStream(old),
                new ByteArrayInputStream(patch(diff, extra, 6)), out);

        // Adding the diff bytes to "hello" changes only 'o'+1 = 'p'. The one extra byte '!' then
        // brings the output to the six bytes the header promises.
        assertEquals(1, status);
        assertArrayEquals("hellp!".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aPatchWhoseDiffBlockEndsEarlyIsRefused() throws Exception {
        byte[] old = "hello".getBytes(StandardCharsets.US_ASCII);
        byte[] good = patch(new byte[]{0, 0, 0, 0, 1}, new byte[0], 5);
        // The header still promises five diff bytes, but the block now holds three.
        byte[] shortDiff = gzip(new byte[]{0, 0, 0});
        // Raw control bytes in patch's four-byte layout: diff length 5, extra length 0, seek 0.
        byte[] control = gzip(new byte[]{0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(out);
        // Only the eight magic bytes of the good patch are reused; the rest of the header is
        // written anew.
        header.write(good, 0, 8);
        header.writeLong(control.length);
        header.writeLong(shortDiff.length);
        header.writeLong(5);
        out.write(control);
        out.write(shortDiff);
        out.write(gzip(new byte[0]));

        // patchFile must throw, not return a status, when the diff block holds fewer bytes than
        // the control triple asks for.
        IOException e = assertThrows(IOException.class, () -> BsdiffApplier.patchFile(
                new ByteArrayInputStream(old), new ByteArrayInputStream(out.toByteArray()),
                folder.newFile("broken.bin")));
        assertEquals("Corrupt by wrong patch file.", e.getMessage());
    }
}

package app.config3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Message digests of whole files. */
public final class Digests {
    private Digests() {
    }

    /**
     * The digest of the file's bytes under the named algorithm; empty when the algorithm is unknown
     * or the file can't be read.
     */
    public static byte[] digest(String algorithm, File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            return new byte[0];
        }
    }
}

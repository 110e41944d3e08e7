/*
 * Stand-in for the GPU video engine's preview player, which is in no file. There is no decoder or GPU here, so it
 * shows no frames: it keeps the surface, sources, transformation and encode switch it is handed, reads the
 * source's size from the file with ExoPlayer's MP4 extractor, and runs the render callback's create and size
 * calls when playback starts and its destroy call when playback stops.
 */
package app.camera.videoedit.gl;

import android.content.Context;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public class ImageLoader2 {
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private ConstructorMarker callback;
    private boolean playing;
    private boolean initialized;
    private boolean encodeEnabled;
    private Uri source;
    private Uri previewSource;
    private Size outputSize;
    private Uniforms transformation;

    public void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (playing && callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    public void setCallback(ConstructorMarker callback) {
        this.callback = callback;
    }

    public void startPlayback() {
        if (playing) {
            return;
        }
        playing = true;
        if (callback != null) {
            callback.create();
            callback.onSizeChanged(surfaceWidth, surfaceHeight);
        }
    }

    public void init() {
        initialized = true;
    }

    public void setEncodeEnabled(boolean encodeEnabled) {
        this.encodeEnabled = encodeEnabled;
    }

    public void setSource(Context context, Uri uri) {
        this.source = uri;
        this.outputSize = readSize(context, uri);
    }

    /**
     * The source's size as its video track gives it, width and height swapped for a 90 or 270 degree video;
     * null when it has none.
     */
    public Size getOutputSize() {
        return outputSize;
    }

    public void setTransformation(Uniforms transformation) {
        this.transformation = transformation;
    }

    public void setPreviewSource(Context context, Uri uri) {
        this.previewSource = uri;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() throws InterruptedException {
        playing = false;
        if (callback != null) {
            callback.destroy();
        }
    }

    /** Reads the video track's size and rotation from the file with ExoPlayer's MP4 extractor. */
    static Size readSize(Context context, Uri uri) {
        Format[] video = new Format[1];
        Mp4Extractor extractor = new Mp4Extractor();
        extractor.init(new ExtractorOutput() {
            @Override
            public TrackOutput track(int id, int type) {
                return new TrackOutput() {
                    @Override
                    public void format(Format format) {
                        if (MimeTypes.isVideo(format.sampleMimeType)) {
                            video[0] = format;
                        }
                    }

                    @Override
                    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws IOException {
                        return input.read(new byte[length], 0, length);
                    }

                    @Override
                    public void sampleData(ParsableByteArray data, int length, int part) {
                        data.skipBytes(length);
                    }

                    @Override
                    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                    }
                };
            }

            @Override
            public void endTracks() {
            }

            @Override
            public void seekMap(SeekMap seekMap) {
            }
        });
        DataSource source = new DefaultDataSource(context, false);
        PositionHolder seek = new PositionHolder();
        ExtractorInput input = null;
        try {
            int result = Extractor.RESULT_SEEK;
            while (video[0] == null && result != Extractor.RESULT_END_OF_INPUT) {
                if (result == Extractor.RESULT_SEEK) {
                    source.close();
                    long length = source.open(new DataSpec(uri, seek.position, C.LENGTH_UNSET));
                    input = new DefaultExtractorInput(source, seek.position,
                            length == C.LENGTH_UNSET ? C.LENGTH_UNSET : seek.position + length);
                }
                result = extractor.read(input, seek);
            }
            source.close();
        } catch (IOException | RuntimeException e) {
            return null;
        }
        Format format = video[0];
        if (format == null || format.width <= 0) {
            return null;
        }
        boolean turned = format.rotationDegrees % 180 == 90;
        return turned ? new Size(format.height, format.width) : new Size(format.width, format.height);
    }
}

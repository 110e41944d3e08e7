/*
 * start puts one Video into the intent under "video". onCreate reads it back and finishes at once
 * if it is absent; otherwise it builds an ExoPlayer, binds it to the layout's player view and
 * plays the video's uri. onDestroy releases the player.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.camera.databinding.VideoPreviewActivityBinding;
import app.camera.model.Video;

/** Plays one video of the camera gallery. */
public class VideoActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO = "video";

    public VideoPreviewActivityBinding binding;
    private SimpleExoPlayer player;

    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is required or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoPreviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Null when the activity is started without this extra, e.g. not through start.
        Video video = getIntent().getParcelableExtra(EXTRA_VIDEO);
        if (video == null) {
            finish();
            // Returning here skips building the player, which is why onDestroy checks it for null.
            return;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(video.uri));
        player.prepare();
        // play only sets the player to start when ready, so playback begins once prepare has
        // buffered enough.
        player.play();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Frees the decoders and playback resources; the player can't be used after this.
            player.release();
        }
        super.onDestroy();
    }
}

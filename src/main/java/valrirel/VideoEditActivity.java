package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.databinding.VideoEditorActivityBinding;
import app.camera.model.Video;
import app.videoedit.ui.editor.VideoEditFragment;

/** The video editor screen opened from the camera gallery for one video. */
public class VideoEditActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO = "video";

    public VideoEditorActivityBinding binding;
    public Video video;

    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoEditorActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        video = getIntent().getParcelableExtra(EXTRA_VIDEO);
        if (video == null) {
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.container.getId(), VideoEditFragment.Companion.newInstance(video)).commit();
        }
    }
}

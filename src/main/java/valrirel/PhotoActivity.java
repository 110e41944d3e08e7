/*
 * Gives the gallery a single entry point and a page for it: start() puts the Photo parcel under
 * EXTRA_PHOTO and launches the page, then onCreate inflates the preview layout, reads the same
 * extra back and has Glide load the photo's uri into the binding's photo view.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.camera.databinding.PhotoPreviewBinding;
import app.camera.model.Photo;

/** Shows one photo of the camera gallery full screen, zoomable. */
public class PhotoActivity extends AppCompatActivity {
    public static final String EXTRA_PHOTO = "photo";

    public PhotoPreviewBinding binding;

    public static void start(Context context, Photo photo) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO, photo);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Photo photo = getIntent().getParcelableExtra(EXTRA_PHOTO);
        // Without the extra there is nothing to show, so the page closes before Glide is called.
        if (photo == null) {
            finish();
            return;
        }
        Glide.with(this).load(photo.uri).into(binding.photoView);
    }
}

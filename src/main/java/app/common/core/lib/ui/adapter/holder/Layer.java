package app.common.core.lib.ui.adapter.holder;

import android.view.View;
import android.widget.VideoView;

import com.lanlevel.cameraaccts.R;

import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.template.holder.TemplateViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The feed's video template card: the template card, whose preview video plays over the cover while the card
 * is in view and stops when it is recycled.
 */
public class Layer extends TemplateViewHolder {
    private final VideoView videoView;
    private String videoUrl;

    public Layer(View v, Function1<? super String, Unit> onTagClick, Function1<? super Integer, Unit> onPositionClick) {
        super(v, onTagClick, onPositionClick);
        videoView = v.findViewById(R.id.video_view);
        videoView.setOnPreparedListener(player -> player.setLooping(true));
    }

    @Override
    public void bind(TemplateInfo template) {
        super.bind(template);
        if (videoUrl != null && !videoUrl.equals(template.getVideoUrl())) {
            release();
        }
        videoUrl = template.getVideoUrl();
    }

    /** Plays the bound template's preview; a template without one keeps its cover. */
    public void startPlay() {
        if (videoUrl == null || videoUrl.isEmpty() || videoView.isPlaying()) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
    }
}

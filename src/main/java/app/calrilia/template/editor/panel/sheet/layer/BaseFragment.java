package app.calrilia.template.editor.panel.sheet.layer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.AppInfo;
import app.gallery.puzzle.Album;
import app.gallery.puzzle.Photo;
import app.gallery.puzzle.PhotoLoader;
import valrirel.EditDisplayView;

/**
 * The layer sheet's album adapter: one tab per album, whose photos load when the tab is shown; a
 * tapped photo goes to the accessor.
 */
public class BaseFragment extends EditDisplayView.EditDisplayDataAdapter {

    public interface Accessor {
        void onItemClick(Photo photo, int index);
    }

    public List<Album> albums;
    public final Map<Integer, List<Photo>> photosByAlbum = new HashMap<>();
    public Accessor listener;

    public void setData(List<Album> albums) {
        this.albums = albums;
        photosByAlbum.clear();
    }

    public void setListener(Accessor listener) {
        this.listener = listener;
    }

    @Override
    public View getTabView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_item_layout, parent, false);
        TextView title = view.findViewById(R.id.tv_tab_item_title);
        title.setText(albums.get(position).getName());
        return view;
    }

    /** The number of photos loaded for the album. */
    @Override
    public int getItemType(int position) {
        List<Photo> photos = photosByAlbum.get(position);
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_resource_item_layout, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void bindViewHolder(int parent, int position, RecyclerView.ViewHolder viewHolder) {
        ImageView icon = viewHolder.itemView.findViewById(R.id.img_item_icon);
        Glide.with(icon.getContext()).load(photosByAlbum.get(parent).get(position).getPath()).centerCrop().into(icon);
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    /** Loads the album's photos off the main thread; an empty or failed load shows as such. */
    @Override
    public void setCurrentItem(int position) {
        Album album = albums.get(position);
        Task.callInBackground(() -> PhotoLoader.loadPhotos(AppInfo.getAppContext(), album.getBucketId()))
                .continueWith(task -> {
                    if (task.isFaulted()) {
                        notifyStatusChanged(position, EditDisplayView.EditDisplayStatus.ERROR);
                    } else if (task.getResult().isEmpty()) {
                        notifyStatusChanged(position, EditDisplayView.EditDisplayStatus.EMPTY_NO_TRY);
                    } else {
                        photosByAlbum.put(position, task.getResult());
                        setItemSelected(position, true);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onItemRangeInserted(int position, int count) {
        List<Photo> photos = photosByAlbum.get(position);
        if (photos != null && count < photos.size() && listener != null) {
            listener.onItemClick(photos.get(count), count);
        }
    }
}

/*
 * Backs a grid with a list of videos. Each cell reuses the recycled view or inflates the item
 * layout. ThumbnailLoader then decodes a frame of that video into the cell's image view,
 * synchronously inside getView, on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import appzone.videoringtonemaker.R;

/**
 * The cells of the video grid: one thumbnail per video.
 */
public class VideoAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so changes made through the caller's list show after
     * notifyDataSetChanged.
     */
    private final ArrayList<VideoItem> videos;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        ThumbnailLoader.load(videos.get(position).getPath(),
                cell.findViewById(R.id.iv_video_thumbnail), context);
        return cell;
    }
}

/*
 * Supplies a grid with one thumbnail cell per PhotoItem, loading each item's image from the app's
 * assets. getView inflates a cell only when no recycled view is passed, keeps its ImageView in a
 * holder stored as the view's tag, and has Glide load the asset into it. setItems swaps the list
 * and asks the grid to redraw.
 */
package galmerix.hdcamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {
    private List<PhotoItem> items;
    private Context context;
    private LayoutInflater inflater;

    public FilterGridAdapter(List<PhotoItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so the same id can name a different item after setItems.
        return position;
    }

    class ViewHolder {
        ImageView thumbnail;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // cell is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_emoji, parent, false);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imgGridEmoji);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The load runs for recycled cells too, so a reused cell shows this position's asset, not
        // the one it held before.
        Glide.with(context).load("file:///android_asset/" + items.get(position).getAssetPath())
                .into(viewHolder.thumbnail);

        return convertView;
    }

    public void setItems(List<PhotoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

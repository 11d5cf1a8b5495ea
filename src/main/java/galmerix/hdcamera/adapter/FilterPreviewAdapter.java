package galmerix.hdcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import galmerix.hdcamera.FilterItem;
import galmerix.hdcamera.R;

/**
 * The cells of one filter page, each showing its item's thumbnail.
 */
public class FilterPreviewAdapter extends BaseAdapter {
    private List<FilterItem> items;
    private LayoutInflater inflater;

    public FilterPreviewAdapter(List<FilterItem> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_emoji, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgGridEmoji))
                .setImageResource(items.get(position).getThumbRes());
        return convertView;
    }
}

/*
 * Backs a grid of sticker drawables: each cell uses the item_grid_emoji layout and shows the
 * resource id stored at its position.
 */
package galmerix.hdcamera.TextStickerDemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import galmerix.hdcamera.R;

/**
 * The grid of one sticker set's drawables.
 */
public class StickerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        inflater = LayoutInflater.from(context);
        this.stickers = stickers;
    }

    public int getCount() {
        return stickers.size();
    }

    public Object getItem(int position) {
        return stickers.get(position);
    }

    /**
     * The list has no ids of its own, so the position serves as one.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is passed in. A recycled cell just gets its image
        // replaced with this position's drawable.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_emoji, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgGridEmoji))
                .setImageResource(stickers.get(position));
        return convertView;
    }
}

/*
 * Maps each FilterItem to its thumbnail resource id, in list order, and passes the ids to
 * StickerAdapter. The cell at position i therefore shows item i's thumbnail.
 */
package galmerix.hdcamera.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import galmerix.hdcamera.FilterItem;
import galmerix.hdcamera.TextStickerDemo.StickerAdapter;

/**
 * The cells of one filter page, each showing its item's thumbnail.
 */
public class FilterPreviewAdapter extends StickerAdapter {

    public FilterPreviewAdapter(List<FilterItem> items, Context context) {
        super(context, thumbnails(items));
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists. An empty
     * list gives an adapter with no cells.
     */
    private static ArrayList<Integer> thumbnails(List<FilterItem> items) {
        ArrayList<Integer> thumbnails = new ArrayList<Integer>();
        for (FilterItem item : items) {
            thumbnails.add(item.getThumbRes());
        }
        return thumbnails;
    }
}

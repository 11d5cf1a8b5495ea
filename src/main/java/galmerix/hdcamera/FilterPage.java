package galmerix.hdcamera;

import java.util.List;

/**
 * The filters shown on one page of the camera's filter panel.
 */
public class FilterPage {
    private List<FilterItem> items;

    public FilterPage(List<FilterItem> items) {
        this.items = items;
    }

    public List<FilterItem> getItems() {
        return items;
    }
}

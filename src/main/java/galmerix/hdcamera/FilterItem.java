package galmerix.hdcamera;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One entry of a filter page: its label, its filter type and the thumbnail shown in the grid.
 * The intensity is a percentage; at 50 and above the filter keeps its own strength.
 */
public class FilterItem {
    private String name;
    private GPUImageFilter filter;
    private int overlayRes;
    private FilterTypes.FilterType type;
    private int thumbRes;
    private int intensity = 100;

    public FilterItem(String name, GPUImageFilter filter, int overlayRes, FilterTypes.FilterType type,
                      int thumbRes) {
        this.name = name;
        this.filter = filter;
        this.overlayRes = overlayRes;
        this.type = type;
        this.thumbRes = thumbRes;
    }

    public String getName() {
        return name;
    }

    public FilterTypes.FilterType getType() {
        return type;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getThumbRes() {
        return thumbRes;
    }
}

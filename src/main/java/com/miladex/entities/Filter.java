package com.miladex.entities;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * A camera filter offered in the filter strip: its preview image, its title, its FiltersEnum
 * value and whether the user has it selected.
 */
public class Filter {

    private final GPUImage gpuImage;
    private final String name;
    private final int filter;
    private boolean selected;

    public Filter(GPUImage gpuImage, String name, int filter) {
        this.gpuImage = gpuImage;
        this.name = name;
        this.filter = filter;
    }

    public GPUImage getGpuImage() {
        return gpuImage;
    }

    public String getName() {
        return name;
    }

    public int getFilter() {
        return filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

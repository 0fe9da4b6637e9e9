/*
 * Builds the preview list for the photo filter picker. One bitmap, decoded from resourcePath by
 * Utils.getBitmapForFilter, is attached to seven GPUImage instances, each with a single GPUImage
 * filter. Each instance is wrapped in a Filter with a localized title and its FiltersEnum id. The
 * list order DARK, VINTAGE, SEPIA, LIGHT, BN, TOON, LOVE follows the enum values 1 to 7. No image
 * is rendered in this method; it only configures the instances.
 */
package com.miladex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.miladex.R;
import com.miladex.camera.Utils;
import com.miladex.entities.Filter;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class FilterTools {

    public static ArrayList<Filter> buildMiniFilters(Context context, File resourcePath) {

        // The same Bitmap object is shared by all seven entries, so recycling it affects every
        // preview.
        Bitmap bitmap = Utils.getBitmapForFilter(resourcePath);
        ArrayList<Filter> filters = new ArrayList<>();

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        // The lookup filter recolors through a color-table bitmap decoded from the lookup_amatorka
        // drawable.
        GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
        amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
        gpuImage.setFilter(amatorka);

        filters.add(new Filter(gpuImage, context.getString(R.string.filter_dark_title), FiltersEnum.DARK.getValue()));

        GPUImage gpuImage2 = new GPUImage(context);
        // Coordinates are normalized, so 0.5, 0.5 is the image center.
        PointF center = new PointF();
        center.x = 0.5f;
        center.y = 0.5f;
        // A black vignette that starts at 0.3 and reaches full darkness at 0.75 of the distance
        // from the center.
        gpuImage2.setFilter(new GPUImageVignetteFilter(center,
                new float[]{0f, 0f, 0f},
                0.3f,
                0.75f)
        );
        gpuImage2.setImage(bitmap);
        filters.add(new Filter(gpuImage2, context.getString(R.string.filter_vintage_title), FiltersEnum.VINTAGE.getValue()));

        GPUImage gpuImage3 = new GPUImage(context);
        gpuImage3.setFilter(new GPUImageSepiaFilter());
        gpuImage3.setImage(bitmap);
        filters.add(new Filter(gpuImage3, context.getString(R.string.filter_sepia_title), FiltersEnum.SEPIA.getValue()));

        GPUImage gpuImage4 = new GPUImage(context);
        // This and the remaining filters use their library default parameters.
        gpuImage4.setFilter(new GPUImageContrastFilter());
        gpuImage4.setImage(bitmap);
        filters.add(new Filter(gpuImage4, context.getString(R.string.filter_light_title), FiltersEnum.LIGHT.getValue()));

        GPUImage gpuImage5 = new GPUImage(context);
        gpuImage5.setFilter(new GPUImageGrayscaleFilter());
        gpuImage5.setImage(bitmap);
        filters.add(new Filter(gpuImage5, context.getString(R.string.filter_bn_title), FiltersEnum.BN.getValue()));

        GPUImage gpuImage6 = new GPUImage(context);
        gpuImage6.setFilter(new GPUImageKuwaharaFilter());
        gpuImage6.setImage(bitmap);
        filters.add(new Filter(gpuImage6, context.getString(R.string.filter_toon_title), FiltersEnum.TOON.getValue()));

        GPUImage gpuImage7 = new GPUImage(context);
        gpuImage7.setFilter(new GPUImageFalseColorFilter());
        gpuImage7.setImage(bitmap);
        filters.add(new Filter(gpuImage7, context.getString(R.string.filter_love_title), FiltersEnum.LOVE.getValue()));
        return filters;
    }

}

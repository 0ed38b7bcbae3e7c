/*
 * Builds a GPUImage filter group that always holds exactly one filter chosen by an index, so a
 * caller gets a single filter object for any tab. Indexes 1 to 17 each pick a fixed effect at a
 * fixed strength. Every other index, including 0, negatives and values above 17, gets the
 * library's pass-through GPUImageFilter, so the group is never empty.
 */
package app.gallery.editor.filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The filter of one filter tab of the editor: tab 0 leaves the picture as it is, each other tab
 * adds one GPUImage filter.
 */
public class ImageFilter extends GPUImageFilterGroup {

    /**
     * Strengths are set against each filter's neutral value in GPUImage: contrast 1.5, saturation
     * 1.6 and gamma 1.4 against 1.0; brightness 0.15, exposure 0.5 and vibrance 1.2 against 0; hue
     * turned by 90 degrees; posterize to 6 levels; haze distance 0.2 with slope 0. Filters built
     * without arguments use the library defaults, and the case order fixes which effect each tab
     * shows, so renumbering moves effects between tabs.
     */
    public ImageFilter(int index) {
        switch (index) {
            case 1: addFilter(new GPUImageSepiaToneFilter()); break;
            case 2: addFilter(new GPUImageGrayscaleFilter()); break;
            case 3: addFilter(new GPUImageColorInvertFilter()); break;
            case 4: addFilter(new GPUImageContrastFilter(1.5f)); break;
            case 5: addFilter(new GPUImageBrightnessFilter(0.15f)); break;
            case 6: addFilter(new GPUImageSaturationFilter(1.6f)); break;
            case 7: addFilter(new GPUImageExposureFilter(0.5f)); break;
            case 8: addFilter(new GPUImageGammaFilter(1.4f)); break;
            case 9: addFilter(new GPUImageHueFilter(90.0f)); break;
            case 10: addFilter(new GPUImageVignetteFilter()); break;
            case 11: addFilter(new GPUImageToonFilter()); break;
            case 12: addFilter(new GPUImageSketchFilter()); break;
            case 13: addFilter(new GPUImagePosterizeFilter(6)); break;
            case 14: addFilter(new GPUImageEmbossFilter()); break;
            case 15: addFilter(new GPUImageMonochromeFilter()); break;
            case 16: addFilter(new GPUImageHazeFilter(0.2f, 0.0f)); break;
            case 17: addFilter(new GPUImageVibranceFilter(1.2f)); break;
            default: addFilter(new GPUImageFilter()); break;
        }
    }
}

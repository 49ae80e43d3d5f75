// Stand-in for the image slider library, which no registry serves here: indicator animations as plain values.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /**
     * The library has more values.
     */
    WORM
}

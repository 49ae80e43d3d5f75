// Stand-in for the image slider library, which no registry serves here: page transitions as plain values.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * The library has more values.
     */
    SIMPLETRANSFORMATION
}

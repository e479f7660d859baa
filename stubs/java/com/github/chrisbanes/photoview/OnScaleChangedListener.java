// Stand-in for the zoomable image view library (com.github.chrisbanes.photoview, not served by
// Maven Central): told each change of the zoom.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}

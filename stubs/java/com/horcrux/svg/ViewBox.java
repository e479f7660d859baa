// From the npm package react-native-svg@13.9.0 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
/*
 * Copyright (c) 2015-present, Horcrux.
 * All rights reserved.
 *
 * This source code is licensed under the MIT-style license found in the
 * LICENSE file in the root directory of this source tree.
 */

package com.horcrux.svg;

import android.graphics.Matrix;
import android.graphics.RectF;

class ViewBox {

  private static final int MOS_MEET = 0;
  private static final int MOS_SLICE = 1;
  private static final int MOS_NONE = 2;

  static Matrix getTransform(RectF vbRect, RectF eRect, String align, int meetOrSlice) {
    // based on https://svgwg.org/svg2-draft/coords.html#ComputingAViewportsTransform

    // Let vb-x, vb-y, vb-width, vb-height be the min-x, min-y, width and height values of the
    // viewBox attribute respectively.
    double vbX = vbRect.left;
    double vbY = vbRect.top;
    double vbWidth = vbRect.width();
    double vbHeight = vbRect.height();

    // Let e-x, e-y, e-width, e-height be the position and size of the element respectively.
    double eX = eRect.left;
    double eY = eRect.top;
    double eWidth = eRect.width();
    double eHeight = eRect.height();

    // Initialize scale-x to e-width/vb-width.
    double scaleX = eWidth / vbWidth;

    // Initialize scale-y to e-height/vb-height.
    double scaleY = eHeight / vbHeight;

    // Initialize translate-x to e-x - (vb-x * scale-x).
    // Initialize translate-y to e-y - (vb-y * scale-y).
    double translateX = eX - (vbX * scaleX);
    double translateY = eY - (vbY * scaleY);

    // If align is 'none'
    if (meetOrSlice == MOS_NONE) {
      // Let scale be set the smaller value of scale-x and scale-y.
      // Assign scale-x and scale-y to scale.
      double scale = scaleX = scaleY = Math.min(scaleX, scaleY);

      // If scale is greater than 1
      if (scale > 1) {
        // Minus translateX by (eWidth / scale - vbWidth) / 2
        // Minus translateY by (eHeight / scale - vbHeight) / 2
        translateX -= (eWidth / scale - vbWidth) / 2;
        translateY -= (eHeight / scale - vbHeight) / 2;
      } else {
        translateX -= (eWidth - vbWidth * scale) / 2;
        translateY -= (eHeight - vbHeight * scale) / 2;
      }
    } else {
      // If align is not 'none' and meetOrSlice is 'meet', set the larger of scale-x and scale-y to
      // the smaller.
      // Otherwise, if align is not 'none' and meetOrSlice is 'slice', set the smaller of scale-x
      // and scale-y to the larger.

      if (!align.equals("none") && meetOrSlice == MOS_MEET) {
        scaleX = scaleY = Math.min(scaleX, scaleY);
      } else if (!align.equals("none") && meetOrSlice == MOS_SLICE) {
        scaleX = scaleY = Math.max(scaleX, scaleY);
      }

      // If align contains 'xMid', add (e-width - vb-width * scale-x) / 2 to translate-x.
      if (align.contains("xMid")) {
        translateX += (eWidth - vbWidth * scaleX) / 2.0d;
      }

      // If align contains 'xMax', add (e-width - vb-width * scale-x) to translate-x.
      if (align.contains("xMax")) {
        translateX += (eWidth - vbWidth * scaleX);
      }

      // If align contains 'yMid', add (e-height - vb-height * scale-y) / 2 to translate-y.
      if (align.contains("YMid")) {
        translateY += (eHeight - vbHeight * scaleY) / 2.0d;
      }

      // If align contains 'yMax', add (e-height - vb-height * scale-y) to translate-y.
      if (align.contains("YMax")) {
        translateY += (eHeight - vbHeight * scaleY);
      }
    }

    // The transform applied to content contained by the element is given by
    // translate(translate-x, translate-y) scale(scale-x, scale-y).
    Matrix transform = new Matrix();
    transform.postTranslate((float) translateX, (float) translateY);
    transform.preScale((float) scaleX, (float) scaleY);
    return transform;
  }
}

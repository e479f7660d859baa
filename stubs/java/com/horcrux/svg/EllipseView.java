// From the npm package react-native-svg@13.9.0 (android/src/main/java), unchanged: a React Native community package that RNPackageHelper registers.
/*
 * Copyright (c) 2015-present, Horcrux.
 * All rights reserved.
 *
 * This source code is licensed under the MIT-style license found in the
 * LICENSE file in the root directory of this source tree.
 */

package com.horcrux.svg;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactContext;
import java.util.ArrayList;

@SuppressLint("ViewConstructor")
class EllipseView extends RenderableView {
  private SVGLength mCx;
  private SVGLength mCy;
  private SVGLength mRx;
  private SVGLength mRy;

  public EllipseView(ReactContext reactContext) {
    super(reactContext);
  }

  public void setCx(Dynamic cx) {
    mCx = SVGLength.from(cx);
    invalidate();
  }

  public void setCx(String cx) {
    mCx = SVGLength.from(cx);
    invalidate();
  }

  public void setCx(Double cx) {
    mCx = SVGLength.from(cx);
    invalidate();
  }

  public void setCy(Dynamic cy) {
    mCy = SVGLength.from(cy);
    invalidate();
  }

  public void setCy(String cy) {
    mCy = SVGLength.from(cy);
    invalidate();
  }

  public void setCy(Double cy) {
    mCy = SVGLength.from(cy);
    invalidate();
  }

  public void setRx(Dynamic rx) {
    mRx = SVGLength.from(rx);
    invalidate();
  }

  public void setRx(String rx) {
    mRx = SVGLength.from(rx);
    invalidate();
  }

  public void setRx(Double rx) {
    mRx = SVGLength.from(rx);
    invalidate();
  }

  public void setRy(Dynamic ry) {
    mRy = SVGLength.from(ry);
    invalidate();
  }

  public void setRy(String ry) {
    mRy = SVGLength.from(ry);
    invalidate();
  }

  public void setRy(Double ry) {
    mRy = SVGLength.from(ry);
    invalidate();
  }

  @Override
  Path getPath(Canvas canvas, Paint paint) {
    Path path = new Path();
    double cx = relativeOnWidth(mCx);
    double cy = relativeOnHeight(mCy);
    double rx = relativeOnWidth(mRx);
    double ry = relativeOnHeight(mRy);
    RectF oval =
        new RectF((float) (cx - rx), (float) (cy - ry), (float) (cx + rx), (float) (cy + ry));
    path.addOval(oval, Path.Direction.CW);

    elements = new ArrayList<>();
    elements.add(
        new PathElement(
            ElementType.kCGPathElementMoveToPoint, new Point[] {new Point(cx, cy - ry)}));
    elements.add(
        new PathElement(
            ElementType.kCGPathElementAddLineToPoint,
            new Point[] {new Point(cx, cy - ry), new Point(cx + rx, cy)}));
    elements.add(
        new PathElement(
            ElementType.kCGPathElementAddLineToPoint,
            new Point[] {new Point(cx + rx, cy), new Point(cx, cy + ry)}));
    elements.add(
        new PathElement(
            ElementType.kCGPathElementAddLineToPoint,
            new Point[] {new Point(cx, cy + ry), new Point(cx - rx, cy)}));
    elements.add(
        new PathElement(
            ElementType.kCGPathElementAddLineToPoint,
            new Point[] {new Point(cx - rx, cy), new Point(cx, cy - ry)}));

    return path;
  }
}

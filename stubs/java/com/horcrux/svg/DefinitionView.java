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
import com.facebook.react.bridge.ReactContext;

@SuppressLint("ViewConstructor")
class DefinitionView extends VirtualView {

  DefinitionView(ReactContext reactContext) {
    super(reactContext);
  }

  @SuppressWarnings("EmptyMethod")
  void draw(Canvas canvas, Paint paint, float opacity) {}

  @Override
  boolean isResponsible() {
    return false;
  }

  @Override
  Path getPath(Canvas canvas, Paint paint) {
    return null;
  }

  @Override
  int hitTest(float[] src) {
    return -1;
  }
}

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
import android.view.View;
import com.facebook.react.bridge.ReactContext;

@SuppressLint("ViewConstructor")
class DefsView extends DefinitionView {

  public DefsView(ReactContext reactContext) {
    super(reactContext);
  }

  @Override
  void draw(Canvas canvas, Paint paint, float opacity) {}

  void saveDefinition() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof VirtualView) {
        ((VirtualView) child).saveDefinition();
      }
    }
  }
}

/*
 * Shows a list of text items one at a time in a ViewFlipper, sliding each new item in with a pair
 * of animations taken from XML attributes or passed by the caller. Items come either from
 * startWithList or from startWithText, which waits for the first layout so it can cut one string
 * into chunks that fit the measured width. Both paths store the items in notices and post
 * setupViews, which rebuilds the children and starts flipping when there is more than one item.
 * After that, each finished in-animation advances the shared index and prepares the TextView for
 * the following item, reusing an existing child where one is found.
 */
package com.lc.lib.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.lc.lib.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
  public int interval = 2000;
  /**
   * True only when the layout sets mvAnimDuration; only then does setAnimations override the
   * durations defined in the animation resources.
   */
  public boolean hasDuration = false;
  public int animDuration = 1000;
  public int textSize = 14;
  public int textColor = Color.WHITE;
  public boolean singleLine = false;
  public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
  public int direction = 0;//0-上, 1-下, 2-左, 3-右默认为垂直方向
  /**
   * Position in notices of the item most recently prepared; setupViews resets it to 0 and each
   * finished in-animation advances it, wrapping at the end of the list.
   */
  public int index;
  public boolean hasDirection = false;
  @AnimRes
  public int inAnimRes = R.anim.anim_bottom_in;
  @AnimRes
  public int outAnimRes = R.anim.anim_top_out;
  public List<? extends CharSequence> notices = new ArrayList<>();
  public OnItemClickListener onItemClickListener;

  /**
   * Set while an in-animation runs and cleared when it ends; an in-animation that starts while it
   * is still set is cancelled.
   */
  public boolean animating = false;

  public MarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs, 0);
  }

  public MarqueeView(Context context) {
    this(context, null);
  }

  /**
   * Reads the MarqueeViewStyle attributes over the field defaults, then applies the flip interval;
   * without mvDirection the bottom-in/top-out pair is used.
   */
  public final void initAttrs(Context context, AttributeSet attrs, int defStyle) {
    TypedArray mvStyle = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
    interval = mvStyle.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
    hasDuration = mvStyle.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
    animDuration = mvStyle.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
    singleLine = mvStyle.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
    if (mvStyle.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
      // The dimension arrives in pixels and is turned back into sp because createItemView passes
      // textSize to setTextSize, which takes sp; for example 42px at a scaled density of 3 gives
      // 14.
      textSize = (int) mvStyle.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
      textSize = px2sp(context, textSize);
    }
    textColor = mvStyle.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
    int gravityAttr = mvStyle.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
    // Values outside 0 to 2 leave gravity at its default of left and vertically centred.
    switch (gravityAttr) {
      case 0:
        gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        break;
      case 1:
        gravity = Gravity.CENTER;
        break;
      case 2:
        gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        break;
    }
    hasDirection = mvStyle.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
    direction = mvStyle.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
    if (hasDirection) {
      // A direction outside 0 to 3 keeps the bottom-in/top-out pair the fields start with.
      switch (direction) {
        case 0:
          inAnimRes = R.anim.anim_bottom_in;
          outAnimRes = R.anim.anim_top_out;
          break;
        case 1:
          inAnimRes = R.anim.anim_top_in;
          outAnimRes = R.anim.anim_bottom_out;
          break;
        case 2:
          inAnimRes = R.anim.anim_right_in;
          outAnimRes = R.anim.anim_left_out;
          break;
        case 3:
          inAnimRes = R.anim.anim_left_in;
          outAnimRes = R.anim.anim_right_out;
          break;
      }
    } else {
      inAnimRes = R.anim.anim_bottom_in;
      outAnimRes = R.anim.anim_top_out;
    }
    mvStyle.recycle();

    // Runs after the attributes are read, so an mvInterval value is the one used between flips.
    setFlipInterval(interval);
  }

  /**
   * Posting defers the rebuild until the message queue runs it, after the current call has
   * returned.
   */
  public final void postSetup(@AnimRes final int inRes, @AnimRes final int outRes) {
    post(new Runnable() {
      @Override
      public void run() {
        setupViews(inRes, outRes);
      }
    });
  }

  /**
   * Installs both animations on the flipper; with hasDuration set, each uses animDuration instead
   * of its resource's duration.
   */
  public final void setAnimations(@AnimRes int inRes, @AnimRes int outRes) {
    Animation inAnim = AnimationUtils.loadAnimation(getContext(), inRes);
    if (hasDuration) {
      inAnim.setDuration(animDuration);
    }
    setInAnimation(inAnim);

    Animation outAnim = AnimationUtils.loadAnimation(getContext(), outRes);
    if (hasDuration) {
      outAnim.setDuration(animDuration);
    }
    setOutAnimation(outAnim);
  }

  /**
   * Precondition: notices holds at least one item, since the first is read unconditionally; both
   * start methods ensure this. Animations and flipping are set up only for two or more items, so a
   * single item stays still.
   */
  public final void setupViews(@AnimRes int inRes, @AnimRes int outRes) {
    removeAllViews();
    clearAnimation();
    index = 0;
    addView(createItemView(notices.get(index)));

    if (notices.size() > 1) {
      setAnimations(inRes, outRes);
      startFlipping();
    }

    if (getInAnimation() != null) {
      // The listener keeps the flipper's children one item ahead: each time an item has slid in,
      // the view for the following item is prepared.
      getInAnimation().setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          if (animating) {
            animation.cancel();
          }
          animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Wraps to 0 after the last item; with 3 items the index runs 1, 2, 0, 1.
          index++;
          if (index >= notices.size()) {
            index = 0;
          }
          View view = createItemView(notices.get(index));
          // A child reused by createItemView already belongs to this flipper, and adding it again
          // would throw, so only a fresh TextView is added.
          if (view.getParent() == null) {
            addView(view);
          }
          animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
    }
  }

  /**
   * Cuts notice into chunks of windowWidth / textSize characters, treating each character as one
   * textSize-wide cell in dp. Example: width 360dp and textSize 14 give 25 characters per chunk; a
   * 60-character notice has size 2 and remainder 10, so loopTime is 3 and the chunks are [0,25),
   * [25,50), [50,60).
   */
  public final void splitText(String notice, @AnimRes int inRes, @AnimRes int outRes) {
    int noticeLength = notice.length();
    int windowWidth = px2dip(getContext(), getWidth());
    // With no width the chunk size would be zero and the division below would fail, so it stops
    // here with a message instead.
    if (windowWidth == 0) {
      throw new RuntimeException("Please set the width of MarqueeView !");
    }
    // This local hides the flip-interval field of the same name.
    int interval = windowWidth / textSize;
    // A raw List holds the chunks and is assigned to notices below.
    List list = new ArrayList<>();
    if (noticeLength <= interval) {
      list.add(notice);
    } else {
      int size = noticeLength / interval;
      int remainder = noticeLength % interval;
      int loopTime = (remainder == 0) ? size : size + 1;
      for (int i = 0; i < loopTime; i++) {
        int start = i * interval;
        int end = (i + 1) * interval;
        // Clamps the last chunk to the end of the string.
        if (end >= noticeLength) {
          end = noticeLength;
        }
        String content = notice.substring(start, end);
        list.add(content);
      }
    }

    // The chunks are assigned as a new list, so the list passed to startWithList is left as it is.
    notices = list;
    postSetup(inRes, outRes);
  }

  /**
   * Returns a TextView showing text and tagged with the current index, so getPosition can report
   * which item was clicked. A fresh TextView gets the configured style; a reused child keeps the
   * style it already has, and only its click listener, text and tag are replaced.
   */
  public final TextView createItemView(final CharSequence text) {
    // reuse the child that will be shown next, if there is one
    TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
    if (textView == null) {
      textView = new TextView(getContext());
      textView.setGravity(gravity);
      textView.setTextColor(textColor);
      textView.setTextSize(textSize);
      textView.setSingleLine(singleLine);
    }

    textView.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(getPosition(), (TextView) v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    textView.setText(text);
    // getPosition casts this tag back to int, so it has to stay an Integer.
    textView.setTag(index);
    return textView;
  }

  public void startWithText(String notice) {
    startWithText(notice, inAnimRes, outAnimRes);
  }

  public void startWithText(final String notice, final @AnimRes int inRes, final @AnimRes int outRes) {
    // A null or empty notice starts nothing.
    if (TextUtils.isEmpty(notice)) {
      return;
    }
    // The width is known only after layout, so splitting waits for the next global layout pass.
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed at once so the text is split and set up a single time, not on every later
        // layout.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        splitText(notice, inRes, outRes);
      }
    });
  }

  public void startWithList(List<? extends CharSequence> noticeList) {
    startWithList(noticeList, inAnimRes, outAnimRes);
  }

  public void startWithList(List<? extends CharSequence> noticeList, @AnimRes int inRes, @AnimRes int outRes) {
    // A null or empty list is ignored and the items already running keep going.
    if (isEmpty(noticeList)) {
      return;
    }
    setNotices(noticeList);
    postSetup(inRes, outRes);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public List<? extends CharSequence> getNotices() {
    return notices;
  }

  public void setNotices(List<? extends CharSequence> notices) {
    // Stores the given list itself; setupViews and the animation listener read it by index.
    this.notices = notices;
  }

  /**
   * Reads the tag createItemView set on the child now shown, so a shown child is required.
   */
  public int getPosition() {
    return (int) this.getCurrentView().getTag();
  }

  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * Adding 0.5 before the int cast rounds to nearest for positive values: 1080px at density 3
   * gives 360dp.
   */
  public static int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (pxValue / scale + 0.5f);
  }

  /**
   * Same rounding, but against scaledDensity, which includes the user's font scale.
   */
  public static int px2sp(Context context, float pxValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (pxValue / fontScale + 0.5f);
  }

  public static int sp2px(Context context, float pxValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (pxValue * fontScale + 0.5f);
  }

  public static int getWindowWidth(Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  public static int getWindowHeight(Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.heightPixels;
  }

  /**
   * Returns true as soon as any single character is in one of the blocks checked by isChineseChar;
   * empty text gives false.
   */
  public static boolean isChinese(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (isChineseChar(chars[i])) {
        return true;
      }
    }
    return false;
  }

  // CJK ideographs as well as CJK and full-width punctuation count as Chinese
  public static boolean isChineseChar(char c) {
    Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
    return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
  }

  /**
   * null counts as empty, so callers need no separate null check.
   */
  public static <T> boolean isEmpty(List<T> list) {
    return list == null || list.size() == 0;
  }

  public static <T> boolean notEmpty(List<T> list) {
    return !isEmpty(list);
  }

  public interface OnItemClickListener {
    void onItemClick(int position, TextView textView);
  }
}

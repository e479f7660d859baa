/*
 * An EditText that shows a clear icon while it is focused and holds text, and empties itself when
 * the icon is tapped. afterTextChanged runs filter, which may strip characters and trim the text
 * to a weighted maximum length. It then forwards the change to an ITextChangeListener and an
 * external TextWatcher; beforeTextChanged and onTextChanged forward as well. When typing starts in
 * an empty focused field, the current input method's locale is cached, and updateLayoutDirection
 * sets layout and text direction to match it. The icon sits at the start when the context locale
 * is right-to-left and at the end otherwise, and onTouchEvent hit-tests that same side.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.text.TextUtilsCompat;

import com.lc.lib.ui.R;
import com.lc.stl.helper.ContextHelper;

import java.util.Locale;

/** 一键清除文字的编辑框 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher,
        ActionMode.Callback {

    /**
     * 焦点变化监听器
     */
    public interface IFocusChangeListener {
        void onClearTextFocusChange(View v, boolean hasFocus);
    }

    /**
     * 输入文字变化监听器
     */
    public interface ITextChangeListener {

        /**
         * 在文字变化后被回调<br>
         * 对应于{@link TextWatcher}的{@link TextWatcher#afterTextChanged}
         *
         * @param editText EditText或者其子类的编辑Text引用
         */
        void afterChanged(EditText editText, Editable editable);

        /**
         * 在文字变化前被回调<br>
         * 对应于{@link TextWatcher}的{@link TextWatcher#beforeTextChanged}
         *
         * @param editText  EditText或者其子类的编辑Text引用
         * @param charSequence 修改前的Text内容
         * @param start       开始被改变字符的位置
         * @param count       将被替换的字符数
         * @param after       替换后的新字符数
         */
        void beforeChanged(EditText editText, CharSequence charSequence, int start, int count, int after);

        /**
         * 在文字变化时被回调<br>
         * 对应于{@link TextWatcher}的{@link TextWatcher#onTextChanged}
         *
         * @param editText EditText或者其子类的编辑Text引用
         * @param charSequence 修改后的Text内容
         * @param start       开始被改变字符的位置
         * @param before      被替换的字符数
         * @param count       添加的字符数
         */
        void onTextChanged(EditText editText, CharSequence charSequence, int start, int before, int count);
    }

    /**
     * 最大输入长度
     */
    public int maxLength = -1;

    /**
     * 删除按钮的引用
     */
    public Drawable clearDrawable;

    /**
     * 是否只允许字母、数字和-_@
     */
    public boolean chFilterEnabled = false;

    /**
     * 是否过滤未识别字符（保留中文）
     */
    public boolean unregFilterEnabled = false;

    /**
     * 清除按钮是否可见
     */
    public boolean clearVisible = true;
    /**
     * 是否处于获得焦点状态
     */
    public boolean focused;
    /**
     * 对外焦点改变的输出
     */
    public IFocusChangeListener focusChangeListener;
    /**
     * 外部文本监听器
     */
    public TextWatcher externalWatcher;
    /**
     * 文本监听输出器
     */
    public ITextChangeListener textChangeListener;
    /**
     * 适配EditText从右往左开关
     */
    public boolean rtlAdaptEnabled = true;

    /**
     * 缓存的语言环境，用于切换从左往右（LTR）和从右往左（RTL）布局方向
     */
    public Locale locale;

    /**
     * Set while afterTextChanged filters and notifies, so the setText calls made by filter do not
     * start a second pass.
     */
    private boolean afterChangedRunning;

    /**
     * Set by beforeTextChanged and cleared by the next onTextChanged call, so each change reaches
     * the listeners once, through the later of the two onTextChanged calls.
     */
    private boolean watcherTextChangedPending;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false keeps the selection action mode from starting; setCopyAble(false) relies
        // on this.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * Uses the view's resolved layout direction, which updateLayoutDirection can set differently
     * from the context locale that isContextRtl reads.
     */
    public final boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 初始化一下数据
     * 具体实现：
     * 1. 获取删除按钮的引用
     * 2. 设置焦点变化监听器
     * 3. 设置文本变化监听器
     */
    private void init() {
        // A drawable already in the right compound slot, for example from XML, becomes the clear
        // icon; without one, the library default is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.common_btn_input_del);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the intrinsic size has to
        // be set here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // 默认设置删除按钮不可见
        setClearIconVisible(false);
        // 设置焦点变化监听器
        setOnFocusChangeListener(this);
        // 设置输入监听器
        addTextChangedListener(this);
    }

    /**
     * Reads the locale of the context configuration, so the result follows the app language and
     * not the field's content or input method.
     */
    public final boolean isContextRtl(final Context context) {
        if (context == null) {
            return false;
        }
        return TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale)
                == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // filter may call setText, which would re-enter this watcher. Re-entry is ignored while
        // filtering and while calling listeners.
        if (afterChangedRunning) {
            return;
        }
        afterChangedRunning = true;
        // 对过滤字符和最大长度进行处理
        filter(editable);
        if (textChangeListener != null) {
            textChangeListener.afterChanged(this, editable);
        }
        if (externalWatcher != null) {
            externalWatcher.afterTextChanged(editable);
        }
        // The flag is cleared before updateLayoutDirection, which changes direction but not the
        // text.
        afterChangedRunning = false;
        // [编辑状态]：如果文字为空，并且获得了焦点，表示刚删除完所有文字，需要处理语言环境状态
        if (TextUtils.isEmpty(editable.toString()) && focused) {
            updateLayoutDirection();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Listeners get the text as it is before the change. When typing into an empty field, s is
        // empty, which triggers the locale capture below.
        if (textChangeListener != null) {
            textChangeListener.beforeChanged(this, s, start, count, after);
        }
        if (externalWatcher != null) {
            externalWatcher.beforeTextChanged(s, start, count, after);
        }
        // The following onTextChanged arrives first as a watcher, then as the view callback.
        watcherTextChangedPending = true;
        // 当处于编辑状态下，且文字为空，表示刚开始输入，需要记录当前（外部输入的符号）的语言，
        // 以后续正确处理从左往右布局（LTR）和从右往左布局（RTL）的切换
        if (focused && TextUtils.isEmpty(s)) {
            // 记录编辑状态下的输入语言
            locale = getInnerLocal();
            // The locale cached here and in onFocusChange is reused by afterTextChanged once the
            // field has been emptied again.
            updateLayoutDirection();
        }
    }

    public final void updateLayoutDirection() {
        if (!rtlAdaptEnabled) {
            return;
        }
        // When the cached locale is Arabic and the context locale English, the view direction
        // differs from the context direction, and padding 20 separates the text from the icon;
        // with matching directions the padding is 0.
        final int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        setLayoutDirection(direction);
        if (isContextRtl(getContext()) != isRtl()) {
            setCompoundDrawablePadding(20);
        } else {
            setCompoundDrawablePadding(0);
        }
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        invalidate();
    }

    /**
     * ASCII characters 1 to 126 count as 1 and every other UTF-16 unit as 2, so "ab中" weighs 1 + 1
     * + 2 = 4. limitLenght compares this weight with maxLength.
     */
    public final int calcultateLength(CharSequence c) {
        int len = 0;
        for (int i = 0; i < c.length(); i++) {
            int code = c.charAt(i);
            if (code > 0 && code < 127) {
                len++;
            } else {
                len += 2;
            }
        }
        return len;
    }

    /**
     * 过滤未识别字符，保留字母、数字、中文和-_@,.
     */
    public final String filterChineseChars(String inputString) {
        String returnString;
        if (TextUtils.isEmpty(inputString)) {
            returnString = inputString;
        } else {
            int index = 0;
            String tempString;
            // Scans one UTF-16 unit at a time. At the first unit outside the class, it removes
            // every copy of it with replace and starts again on the shorter string, so it recurses
            // once per distinct rejected character. Example: "a b!" loses the space, then "!", and
            // gives "ab".
            while (index < inputString.length()) {
                tempString = inputString.substring(index, index + 1);
                // The class admits ASCII letters and digits, '-', '_', '@', ',', '.', and the CJK
                // range written in the pattern.
                if (!tempString.matches("^[a-zA-Z0-9\\-\u4e00-\u9fa5\\_\\@\\,\\.]+")) {
                    inputString = inputString.replace(tempString, "");
                    returnString = filterChineseChars(inputString);
                    return returnString;
                }
                index++;
            }

            returnString = inputString;
        }
        return returnString;
    }

    /**
     * 只保留字母、数字和-_@
     */
    public final String filterAsciiChars(String inputString) {
        String returnString;
        if (TextUtils.isEmpty(inputString)) {
            returnString = inputString;
        } else {
            int index = 0;
            String tempString;
            while (index < inputString.length()) {
                tempString = inputString.substring(index, index + 1);
                // Same scan as filterChineseChars, but only ASCII letters, digits, '-', '_' and
                // '@' pass, so "user name#1" becomes "username1".
                if (!tempString.matches("^[a-zA-Z0-9\\-\\_\\@]+")) {
                    inputString = inputString.replace(tempString, "");
                    returnString = filterAsciiChars(inputString);
                    return returnString;
                }
                index++;
            }

            returnString = inputString;
        }
        return returnString;
    }

    /**
     * 核心过滤方法
     *
     * @param editable editable
     */
    public final void filter(Editable editable) {
        String filterText = editable.toString();
        // 光标的位置记录
        int selectionStart = getSelectionStart();
        // Only one filter runs, and chFilterEnabled wins when both are set. limitLenght runs
        // afterwards in every case, on the unchanged text when neither filter is on.
        if (chFilterEnabled) {
            // 只保留字母、数字和-_@
            filterText = filterAsciiChars(filterText);
            // 被过滤掉的字符数
            int lengthDiff = editable.length() - filterText.length();
            // The cursor, read before setText moved it, steps back by the number of removed
            // characters. Example: "ab!c" with the cursor at 4 becomes "abc" with the cursor at 3.
            // A result outside the text keeps the position setText left.
            if (lengthDiff > 0) {
                setText(filterText);
                // setText后需要重新定位光标
                int length = selectionStart - lengthDiff;
                if (length >= 0 && length <= filterText.length()) {
                    setSelection(length);
                    selectionStart = length;
                }
            }
        } else if (unregFilterEnabled) {
            // 过滤未识别字符，保留中文
            filterText = filterChineseChars(editable.toString());
            // 被过滤掉的字符数
            int lengthDiff = editable.length() - filterText.length();
            if (lengthDiff > 0) {
                setText(filterText);
                // setText后需要重新定位光标
                int length = selectionStart - lengthDiff;
                if (length >= 0 && length <= filterText.length()) {
                    setSelection(length);
                    selectionStart = length;
                }
            }
        }
        // 限制最大字符输入数
        limitLenght(filterText, selectionStart);
    }

    /**
     * Returns the configuration locale when RTL adaptation is off, before Android N, or when the
     * input method gives no subtype or language tag.
     */
    public Locale getInnerLocal() {
        if (!rtlAdaptEnabled) {
            return getContext().getResources().getConfiguration().locale;
        }
        final InputMethodManager imm = (InputMethodManager) ContextHelper.getApp().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        final InputMethodSubtype imeSubtype = imm.getCurrentInputMethodSubtype();
        Locale innerLocal = null;
        if (imeSubtype != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && !TextUtils.isEmpty(imeSubtype.getLanguageTag())) {
                innerLocal = Locale.forLanguageTag(imeSubtype.getLanguageTag());
            }
        }
        if (innerLocal == null) {
            return getContext().getResources().getConfiguration().locale;
        }
        return innerLocal;
    }

    /**
     * 是否显示清除键
     *
     * @return 是否显示清除键
     * @deprecated
     */
    @Deprecated
    public boolean isVisiableClearIcon() {
        return clearVisible;
    }

    /**
     * Does nothing while maxLength is not positive, which holds for the default -1 until
     * setMaxLenth is called.
     */
    public final void limitLenght(String filterText, int selectionStart) {
        // 限制最大字符输入数
        if (maxLength > 0) {
            boolean hasChanged = false;
            // 过滤出超过限制的字符，ASCII占一个字符，非ASCII占两个字符
            while (calcultateLength(filterText) > maxLength) {
                // Each pass deletes the character before the cursor, or the last character when
                // the cursor is at 0 or past the end, then moves the cursor back one. Example:
                // with maxLength 4, "abc中" with the cursor at 4 weighs 5, so "中" goes, leaving
                // "abc" with the cursor at 3.
                hasChanged = true;
                // 这里重新设置了setText，所以接下来要设置setSelection到正确的位置
                if (selectionStart > 0 && selectionStart <= filterText.length()) {
                    // 删除光标前的一个字符
                    filterText = filterText.substring(0, selectionStart - 1)
                            + filterText.substring(selectionStart, filterText.length());
                } else {
                    // 删除最后一个字符
                    filterText = filterText.substring(0, filterText.length() - 1);
                }
                // 光标后退一位
                selectionStart = selectionStart - 1;
            }
            if (hasChanged) {
                setText(filterText);
                // A cursor pushed below 0 by deleting from the end is left where setText put it.
                if (selectionStart >= 0 && selectionStart <= filterText.length()) {
                    setSelection(selectionStart);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // focused gates the icon updates in onTextChanged and the locale handling in
        // beforeTextChanged and afterTextChanged.
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            if (getText().length() > 0) {
                // 有文字时记录系统语言环境，否则记录输入法语言环境
                locale = getContext().getResources().getConfiguration().locale;
            } else {
                locale = getInnerLocal();
            }
        } else {
            setClearIconVisible(false);
        }
        // A View keeps one OnFocusChangeListener, and init registers this one, so callers use
        // setClearTextFocusChange; calling setOnFocusChangeListener would replace this handler.
        if (this.focusChangeListener != null) {
            this.focusChangeListener.onClearTextFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int count) {
        if (watcherTextChangedPending) {
            watcherTextChangedPending = false;
            return;
        }
        // The watcher list is left alone here: the constructor's setText reaches this hook, and
        // adding this watcher then would register it twice.
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(this, text, start, lengthBefore, count);
        }
        if (externalWatcher != null) {
            externalWatcher.onTextChanged(text, start, lengthBefore, count);
        }
        // The icon is updated only while focused; onFocusChange hides it on focus loss and sets it
        // again on focus gain.
        if (focused) {
            setClearIconVisible(getText().toString().length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is hit-tested; the earlier events of the gesture go to the superclass as
        // usual.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            Rect rect = clearDrawable.getBounds();
            int height = rect.height();
            // distance centres the icon's height in the view: a 100 px view with a 40 px icon
            // accepts y between 30 and 70.
            int distance = (getHeight() - height) / 2;
            boolean clearPressed = false;
            // Three layouts are tested. For an RTL context, the icon is at the start. For a view
            // set to RTL in an LTR context, it is in the right slot. Otherwise the hit area is the
            // strip between the total end padding and the plain end padding, where the right
            // drawable is drawn.
            if (isContextRtl(getContext())) {
                clearPressed = getCompoundDrawables()[0] != null
                        && x > getPaddingEnd() + 10 && x < getPaddingEnd() + clearDrawable.getIntrinsicWidth() + 20;
            } else if (isRtl()) {
                clearPressed = getCompoundDrawables()[2] != null
                        && x > getWidth() - clearDrawable.getIntrinsicWidth() - getPaddingEnd() - 20 &&
                        x < getWidth() - getPaddingEnd() + 20;
            } else {
                clearPressed = x > getWidth() - getTotalPaddingEnd() &&
                        x < ((getWidth() - getPaddingEnd()));
            }
            if (y > distance && y < (distance + height) && clearPressed) {
                // setText("") passes through the watchers, so listeners hear of the clearing and
                // onTextChanged hides the icon while focused. Returning true keeps the tap from
                // reaching the superclass.
                this.setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否只允许字母、数字和-_@
     *
     * @param enable enable
     */
    public void setCHFilterEnbale(boolean enable) {
        this.chFilterEnabled = enable;
    }

    /**
     * 显示或隐藏清除按钮
     *
     * @param visible 是否可见
     */
    public void setClearIconVisible(boolean visible) {
        // Only showing is refused when clearVisible is false; hiding always goes through.
        if (visible && !clearVisible) {
            return;
        }
        // The icon takes the left slot for an RTL context and the right slot otherwise; the other
        // three slots keep their drawables.
        if (isContextRtl(getContext())) {
            setCompoundDrawables(visible ? clearDrawable : null, getCompoundDrawables()[1],
                    getCompoundDrawables()[2], getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    visible ? clearDrawable : null, getCompoundDrawables()[3]);
        }
    }

    public void setClearTextFocusChange(IFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * 是否显示清除键
     *
     * @param clearVisible 是否可见
     */
    public void setClearVisible(boolean clearVisible) {
        this.clearVisible = clearVisible;
    }

    /**
     * 设置是否可以复制文字
     *
     * @param enable enable
     */
    public void setCopyAble(boolean enable) {
        // Disabling also blocks long-press selection and the extracted full-screen editor, and
        // installs this class as the selection callback.
        this.setLongClickable(enable);
        if (enable) {
            setCustomSelectionActionModeCallback(null);
        } else {
            setCustomSelectionActionModeCallback(this);
            setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }

    /**
     * 更新删除按钮的drawable
     *
     * @param id id
     */
    public void setInputClearBtnDrawable(@DrawableRes int id) {
        // Only the reference changes here; an icon already on screen is replaced the next time
        // setClearIconVisible runs.
        clearDrawable = getResources().getDrawable(id);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        invalidate();
    }

    public void setInputRtlAdaptEnable(boolean enable) {
        this.rtlAdaptEnabled = enable;
    }

    /**
     * 最大的输入长度
     *
     * @param max max
     */
    public void setMaxLenth(int max) {
        // A non-positive value gives a limit of 20 rather than removing the limit; for example,
        // setMaxLenth(0) sets 20.
        if (max > 0) {
            maxLength = max;
        } else {
            maxLength = 20;
        }
    }

    public void setTextChangeListener(ITextChangeListener textChangeListener) {
        // One listener is kept; a later call replaces it, and null stops forwarding.
        this.textChangeListener = textChangeListener;
    }

    public void setTextWathcher(TextWatcher watcher) {
        // One external watcher is kept; a later call replaces it, and null stops forwarding.
        this.externalWatcher = watcher;
    }

    /**
     * 是否支持未知字符过滤（多语言）
     *
     * @param enable 是否支持多语言
     */
    public void setUnregFilterEnbale(boolean enable) {
        this.unregFilterEnabled = enable;
    }

    /**
     * 是否显示清除键
     *
     * @param visible 是否可见
     * @deprecated
     */
    @Deprecated
    public void setVisiableClearIcon(boolean visible) {
        this.clearVisible = visible;
    }
}

/*
 * Shows a bottom list where each row is one map, displays the value of that map's first entry, and
 * marks the row whose key set matches a preselected map. Builder.show() attaches the builder and
 * adds the fragment; afterViewBind sizes the list, builds a PopupCommonListAdapter and sets the
 * title. A row tap updates the adapter's selection, passes the position to the callback and closes
 * the dialog. The builder is the state the lifecycle methods and click handlers share, and its
 * values list must be set because sizing and matching read its size.
 */
package com.lc.base.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lc.base.BaseDialogFragment;
import com.lc.base.R;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.stl.util.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectorDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    public ListView listView;
    public Builder builder;
    public PopupCommonListAdapter adapter;
    public static final String tag = "通用选择器弹框";
    public View topView;
    public TextView titleView;

    public static void setBuilder(SelectorDialog dialog, Builder builder) {
        dialog.builder = builder;
    }

    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }


    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // A dialog that the FragmentManager restores (rotation, process restore) has no builder,
        // because only show() sets it, so it closes instead of binding.
        if (builder == null) {
            dismiss();
            return;
        }
        int listViewHeight;
        // More than six rows caps the height at 5.5 times the pixel value of 50dp, so half a row
        // shows there is more to scroll; six or fewer wrap their content.
        if (Builder.getValues(builder).size() > 6) {
            listViewHeight = (int) (UIHelper.dip2px(getContext(),50.0F) * 5.5);
        } else {
            listViewHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
        listView.setLayoutParams(layoutParam);
        // The selection is resolved by key set before the adapter is built, so a selected map
        // whose keys match no row highlights nothing.
        adapter = new PopupCommonListAdapter(getActivity(), Builder.getValues(builder), findSelectedPosition(Builder.getSelectedValue(builder)), Builder.getGravity(builder));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // An empty title hides the whole top row; otherwise the title is set as plain text, not
        // parsed as HTML.
        if (TextUtils.isEmpty(Builder.getTitle(builder))){
            topView.setVisibility(View.GONE);
        }else {
            topView.setVisibility(View.VISIBLE);
            titleView.setText(Builder.getTitle(builder));
        }
        // The cancel button is wired here rather than in bindView, and calls cancel() instead of
        // dismiss().
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Matches by keys only, not values, and returns the first hit. With values
     * [{"a":"1"},{"b":"2"},{"b":"3"}] and selected {"b":"9"}, index 1 is returned although no
     * value matches; a null selection or no match gives -1.
     */
    public final int findSelectedPosition(HashMap<String, String> selectedValue) {
        int position = -1;
        if (selectedValue == null)
            return position;
        for (int i = 0; i < Builder.getValues(builder).size(); i++) {
            HashMap<String, String> hashMap = Builder.getValues(builder).get(i);
            if (selectedValue.keySet().equals(hashMap.keySet())) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void bindView(View parent) {
        listView = parent.findViewById(R.id.popup_list_view);
        topView=parent.findViewById(R.id.top);
        titleView=parent.findViewById(R.id.title);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.popup_common_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attributes are edited in place: bottom gravity, full display width and the
        // PopupBottomAnim animation.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams mLayoutParams = window != null ? window.getAttributes() : null;
        if (mLayoutParams != null) {
            mLayoutParams.windowAnimations = R.style.PopupBottomAnim;
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = DisplayUtil.getWidth(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the Dialog built later uses it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lf_dialog_theme);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the first entry in the map's iteration order, or null for an empty map; for a
     * HashMap with several entries that entry does not follow insertion order.
     */
    public static Map.Entry<String, String> getEntry(Map<String, String> entryMap) {
        for (Map.Entry<String, String> mapEntry : entryMap.entrySet()) {
            return mapEntry;
        }
        return null;
    }

    /**
     * 每一项的点击监听事件
     *
     * @param parent   列表视图
     * @param view     当前点击视图
     * @param position 点击位置
     * @param id       id
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The new selection is stored and the list redrawn before the callback runs, then the
        // dialog closes.
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        // A callback must be set before any row is tapped; it gets only the position, which
        // indexes the builder's values list.
        Builder.getCallBack(builder).onClick(position);
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public static class Builder {
        public FragmentActivity activity;
        public HashMap<String, String> selectedValue;
        public List<HashMap<String, String>> values;
        public CommonCallBack callBack;
        public int gravity = Gravity.CENTER;
        public String title;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public static CommonCallBack getCallBack(Builder builder) {
            return builder.callBack;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static HashMap<String, String> getSelectedValue(Builder builder) {
            return builder.selectedValue;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static List<HashMap<String, String>> getValues(Builder builder) {
            return builder.values;
        }

        /**
         * 设置列表数据及选中项
         */
        public Builder setValue(List<HashMap<String, String>> values, HashMap<String, String> selectedValue) {
            // The selected map is compared with the rows by key set, so it only needs the same
            // keys as its row, not the same object or values.
            this.values = values;
            this.selectedValue = selectedValue;
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCallBack(CommonCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public SelectorDialog show() {
            SelectorDialog dialog = new SelectorDialog();
            SelectorDialog.setBuilder(dialog, this);
            dialog.show(activity.getSupportFragmentManager(), tag);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    /**
     * 点击回调事件
     */
    public interface CommonCallBack {
        public void onClick(int position);
    }

    /**
     * Draws each map as one text row with an image; the row at selectedPosition gets color2 text
     * and a visible image, the others color5 text and no image.
     */
    public static class PopupCommonListAdapter extends BaseAdapter {
        public List<HashMap<String, String>> values;
        public Context context;
        public int selectedPosition;
        public int gravity;

        public PopupCommonListAdapter(Context context, List<HashMap<String, String>> values, int position, int gravity) {
            this.values = values;
            this.context = context;
            this.selectedPosition = position;
            this.gravity = gravity;
        }

        public void setSelectItem(int selectItem) {
            this.selectedPosition = selectItem;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return values == null ? 0 : values.size();
        }

        @Override
        public Map.Entry<String, String> getItem(int index) {
            // Returns the map's first entry via getEntry, or null for an empty map.
            return getEntry(values.get(index));
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ViewHolder listContainer;           //创建一个列表框视图的ViewHolder
            // Views are inflated only when no recycled row is given; the text and image views are
            // cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
            if (convertView == null) {
                listContainer = new ViewHolder();  //初始化列表项的列表框视图的
                convertView = LayoutInflater.from(context).inflate(R.layout.popup_list_common_item, parent, false);
                listContainer.textView = convertView.findViewById(R.id.text);
                listContainer.imageView = convertView.findViewById(R.id.img);
                convertView.setTag(listContainer);
            } else {
                listContainer = (ViewHolder) convertView.getTag();
            }
            listContainer.textView.setGravity(gravity);
            // Both branches set colour and visibility, so a recycled row never keeps the previous
            // row's selected look.
            if (index == selectedPosition) {
                listContainer.textView.setTextColor(UIHelper.getColor(R.color.color2));
                listContainer.imageView.setVisibility(View.VISIBLE);
            } else {
                listContainer.textView.setTextColor(UIHelper.getColor(R.color.color5));
                listContainer.imageView.setVisibility(View.GONE);
            }
            listContainer.textView.setText(getItem(index).getValue());
            return convertView;
        }

        /**
         * 每个列表项中元素的辅助类
         */
        public class ViewHolder {
            public TextView textView;
            public ImageView imageView;
        }
    }
}

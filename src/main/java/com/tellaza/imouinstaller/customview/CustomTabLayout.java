/*
 * A row of five tabs inflated from custom_tab_layout into this layout. A click highlights the
 * chosen tab and reports its position, from HOME 0 to MINE 4, to one listener. Each constructor
 * inflates, binds the child views and attaches click handlers in that order, so every view field
 * is set before any click can arrive. changeStatus clears all tabs through resetSelection and then
 * selects one. Each click also hands the view to the analytics auto-track helper.
 */
package com.tellaza.imouinstaller.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellaza.imouinstaller.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomTabLayout extends RelativeLayout {
    /**
     * These values are both the switch cases in changeStatus and the positions passed to
     * OnTabChangeListener.
     */
    public static final  int HOME = 0;
    public static final int PRO = 1;
    public static final int SCAN = 2;
    public static final int NEWS = 3;
    public static final int MINE = 4;

    /**
     * The context passed to the constructor, used to read colors in changeStatus and
     * resetSelection.
     */
    public Context context;

    /**
     * The scan tab has an icon but no label, so there is one fewer text field than icons.
     */
    public ImageView homeIcon, proIcon, scanIcon, newsIcon, mineIcon;
    public TextView homeText, proText, newsText, mineText;
    public RelativeLayout homeTab, proTab, scanTab, mineTab, newsTab;
    /**
     * 点击监听
     */
    public OnTabChangeListener tabChangeListener;

    public CustomTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself, which bindViews then searches.
        View mView = mInflater.inflate(R.layout.custom_tab_layout, this, true);
        /* get the view */
        bindViews(mView);
        /* set Event */
        setClickListeners();
    }

    /**
     * 取得控件
     *
     * @param view inflate 出的 view
     */
    public final void bindViews(View view) {
        // Each id must exist in custom_tab_layout. A missing one leaves its field null, and the
        // later click or color calls on it would throw.
        homeIcon = view.findViewById(R.id.home_icon);
        homeText = view.findViewById(R.id.home_txt);

        proIcon = view.findViewById(R.id.pro_icon);
        proText = view.findViewById(R.id.pro_txt);

        scanIcon = view.findViewById(R.id.scan_icon);

        newsIcon = view.findViewById(R.id.news_icon);
        newsText = view.findViewById(R.id.new_txt);

        mineIcon = view.findViewById(R.id.mine_icon);
        mineText = view.findViewById(R.id.mine_txt);


        homeTab = view.findViewById(R.id.home);
        proTab = view.findViewById(R.id.pro);
        scanTab = view.findViewById(R.id.scan);
        mineTab = view.findViewById(R.id.mine);
        newsTab = view.findViewById(R.id.news);
    }

    /**
     * 设置点击事件
     */
    public final void setClickListeners() {
        homeTab.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The highlight is updated before the listener runs, so a listener that reads the
                // view sees the new state.
                changeStatus(HOME);
                if (tabChangeListener != null) tabChangeListener.onTabChange(HOME);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        proTab.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                changeStatus(PRO);
                if (tabChangeListener != null) tabChangeListener.onTabChange(PRO);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        scanTab.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Scan only notifies the listener and never calls changeStatus, so whichever tab
                // was highlighted stays highlighted.
                if (tabChangeListener != null) tabChangeListener.onTabChange(SCAN);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        newsTab.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                changeStatus(NEWS);
                if (tabChangeListener != null) tabChangeListener.onTabChange(NEWS);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mineTab.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                changeStatus(MINE);
                if (tabChangeListener != null) tabChangeListener.onTabChange(MINE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    // 改变Tab按钮状态
    @SuppressLint("NonConstantResourceId")
    public void changeStatus(int selectPosition) {
        // Clearing first means at most one tab is highlighted. SCAN, or any value outside 0 to 4,
        // leaves every tab unselected; for example, setSelectPostion(7) clears the row.
        resetSelection();
        switch (selectPosition) {
            case HOME:
                homeIcon.setSelected(true);
                homeText.setTextColor(context.getResources().getColor(R.color.C1));
                break;
            case PRO:
                proIcon.setSelected(true);
                proText.setTextColor(context.getResources().getColor(R.color.C1));
                break;

            case SCAN:
                break;

            case NEWS:
                newsIcon.setSelected(true);
                newsText.setTextColor(context.getResources().getColor(R.color.C1));
                break;

            case MINE:
                mineIcon.setSelected(true);
                mineText.setTextColor(context.getResources().getColor(R.color.C1));
                break;
        }
    }

    // 选中的Tab重置为未选中
    public final void resetSelection() {
        homeIcon.setSelected(false);
        proIcon.setSelected(false);
        scanIcon.setSelected(false);
        newsIcon.setSelected(false);
        mineIcon.setSelected(false);

        // N2 is the unselected label color, and changeStatus sets C1 on the chosen label. Only
        // four labels exist because scan has none.
        homeText.setTextColor(context.getResources().getColor(R.color.N2));
        proText.setTextColor(context.getResources().getColor(R.color.N2));
        newsText.setTextColor(context.getResources().getColor(R.color.N2));
        mineText.setTextColor(context.getResources().getColor(R.color.N2));
    }

    /**
     * The getter and setter share the tabChangeListener field. Setting it to null stops
     * notifications, while clicks still change the highlight and are tracked.
     */
    public CustomTabLayout.OnTabChangeListener getmOnTabChangeListener() {
        return tabChangeListener;
    }

    public void setmOnTabChangeListener(CustomTabLayout.OnTabChangeListener mTabChangeListener) {
        this.tabChangeListener = mTabChangeListener;
    }


    /**
     * Selects a tab from code without notifying the listener, because it only calls changeStatus.
     */
    public void setSelectPostion(int position) {
        changeStatus(position);
    }

    /**
     * 点击切换接口
     */
    public interface OnTabChangeListener {
        /**
         * Receives one of HOME, PRO, SCAN, NEWS or MINE after that tab's highlight, if any, has
         * been updated.
         */
        public void onTabChange(int position);
    }
}

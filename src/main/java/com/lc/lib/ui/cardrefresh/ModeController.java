package com.lc.lib.ui.cardrefresh;

/**
 * 描述:模式控制器 调配每个状态的显示
 * 需要精细化加载刷新弹回时使用
 */
public interface ModeController {
    /**
     * 对应与PullHeaderView 的offset效果
     *
     * @return
     */
    int offset();

    /**
     * 上推刷新时 刷新视图的在滑动视图的位置
     *
     * @return
     */
    int cursor();

    /**
     * 是否已经滑出卡片部分
     *
     * @return
     */
    boolean overCard();

    /**
     * 刷新回弹时  超过最大刷新部分时 修正视图位置
     */
    void allShrink();

    /**
     * Whether the header has scrolled past. The base controller returns true when the first
     * visible item position is -1.
     */
    boolean overHeader();

    /**
     * 当前可滑动卡片区域是否被隐藏  即看不到卡片视图
     *
     * @return
     */
    boolean overPull();

    /**
     * 是否要隱藏卡片區域
     */
    void hideCard();

    /**
     * 设置刷新视图需要调整位置
     *
     * @return
     */
    boolean overRefresh();

    /**
     * 加载/刷新过程中 隐藏本部分 以便於更多的卡片显示出来
     */
    void showRefresh();

    /**
     * This must be called before cursor() or header-size queries. Implementations take the refresh
     * view from the header here.
     */
    void setHeaderView(PullHeaderView headerView);

    /**
     * 重置刷新区域 即少数场景 刷新视图会在卡片下部分
     */
    void resetRefresh();

    /**
     * 是否上推超过了极限位置
     *
     * @return
     */
    boolean overFull();

}

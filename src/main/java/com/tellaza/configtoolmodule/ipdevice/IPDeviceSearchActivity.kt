/*
 * Runs a timed scan of the local Wi-Fi network for IP devices, lists each serial number once, and
 * opens initialization or IP-change screens for the devices the user picks. Discovery results
 * arrive as JSON strings through the DeviceDiscovery listener. They are merged into deviceList
 * under mergeLock and turned into handler messages, which the main looper applies to the adapter.
 * Starting and stopping discovery runs on ThreadHelper threads under discoveryLock, while a
 * countdown posted on searchTipText ends the scan and switches the status text. A
 * ConnectivityManager callback empties the list when Wi-Fi drops and offers a re-search when it
 * returns. Child screens send device changes back as a BatchDeviceEvent, which is merged into the
 * list and redrawn on the next resume, and canRefresh is cleared whenever another screen is
 * opened.
 */
package com.tellaza.configtoolmodule.ipdevice

import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.api.GetDeviceIconAPI
import com.tellaza.configtoolmodule.entity.BatchDeviceEvent
import com.tellaza.configtoolmodule.entity.DeviceIconList
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.tellaza.configtoolmodule.helper.DeviceInitHelper
import com.tellaza.configtoolmodule.helper.IPDevicePlayHelper
import com.tellaza.configtoolmodule.helper.NetSDKLib
import com.tellaza.configtoolmodule.ui.CustomCommonRecyclerViewAdapter
import com.tellaza.configtoolmodule.ui.CustomTypefaceSpan
import com.tellaza.configtoolmodule.ui.SpacesItemDecoration
import com.tellaza.configtoolmodule.utils.IPDeviceUtils
import com.tellaza.configtoolmodule.utils.PopUIUtils
import com.tellaza.configtoolmodule.wificheck.WifiCheckActivity
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.base.ui.LCActivity
import com.lc.btl.lf.event.BaseEvent
import com.lc.btl.lf.helper.PreferencesHelper
import com.lc.btl.lf.view.IDialog
import com.lc.lib.iot.sdk.DeviceDiscovery
import com.lc.lib.iot.sdk.IDevDiscoveryListener
import com.lc.lib.ui.adapter.CommonRecyclerViewHolder
import com.lc.lib.ui.helper.UIHelper
import com.lc.lib.ui.widget.GDToolbar
import com.lc.stl.helper.ContextHelper
import com.lc.stl.helper.ThreadHelper
import com.lc.stl.http.IResult
import com.lc.stl.log.LogScheduler
import com.lc.stl.util.NetworkUtil
import com.lc.stl.util.lang.Strings

import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opened by its router path. deviceList is written from discovery callbacks under mergeLock and
 * read on the UI thread, so it is a CopyOnWriteArrayList.
 */
@Route(path = "/LcdConfigToolModule/IPDeviceSearchActivity")
class IPDeviceSearchActivity : LCActivity() {
    // ip设备绑定网络变更时，列表重置
    private var networkChanged = false

    // 是否有wifi
    private var wifiAvailable = false


    /**
     * Assigned in onCreate and again in registerNetworkCallback; unregisterNetworkCallback in
     * onDestroy depends on it being set.
     */
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Null until registerNetworkCallback runs; unregisterNetworkCallback does nothing while it is
     * null.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null


    /**
     * Layout that supplies every view id looked up in onCreate.
     */
    override fun getRootLayoutId(): Int {
        return R.layout.activity_ip_device_search_layout
    }

    // ================= UI 组件 =================
    private var toolbar: GDToolbar? = null

    /**
     * Plays while a search runs and also while the no-network prompt is shown; setLoadingAnimation
     * hides and pauses it.
     */
    private var searchAnimView: LottieAnimationView? = null
    /**
     * Opens the system Wi-Fi settings; its label and visibility change between the no-network,
     * searching and not-found states.
     */
    private var wifiSelectButton: Button? = null
    /**
     * Holds the Wi-Fi tips and button, shown in place of the device list whenever the list is
     * empty or Wi-Fi is missing.
     */
    private var wifiConnectLayout: LinearLayout? = null
    private var wifiTipText: TextView? = null
    private var wifiDescText: TextView? = null
    private var deviceListView: RecyclerView? = null
    /**
     * Visible only after a search has finished (buildStatusText with 0 seconds left);
     * resetSearchState and showNoNetworkPrompt hide it.
     */
    private var restartIcon: ImageView? = null

    /**
     * Shows the searching message or the final result text; onResume compares it with the
     * searching string to recognise the state left by showNoNetworkPrompt.
     */
    private var searchTipText: TextView? = null
    private var searchStateIcon: ImageView? = null
    private var adapter: CustomCommonRecyclerViewAdapter? = null

    /**
     * Batch entry points. Each one opens IPDeviceSelectListActivity with its own subset of
     * deviceList.
     */
    private var deviceInitLayout: LinearLayout? = null
    private var deviceIpLayout: LinearLayout? = null

    private var wifiCheckLayout: LinearLayout? = null

    /**
     * Set when a BatchDeviceEvent changed device fields while another screen was in front;
     * onResume consumes it with one full notifyDataSetChanged.
     */
    private var needsRefresh = false


    /**
     * Makes the Stop/start pair in startDeviceDiscovery and the Stop in stopDeviceDiscovery run
     * one at a time, since both run on ThreadHelper threads.
     */
    private val discoveryLock = Any()


    // 懒加载字体
    val regularTypeface: Typeface by lazy { createRegularTypeface() }
    /**
     * Lazy, so the font asset is read only when the first row needs it.
     */
    private val mediumTypeface: Typeface by lazy { createMediumTypeface() }

    private fun createRegularTypeface(): Typeface {
        return Typeface.createFromAsset(assets, "fonts/HarmonyOS_Sans_Regular.ttf")
    }

    private fun createMediumTypeface(): Typeface {
        return Typeface.createFromAsset(assets, "fonts/HarmonyOS_Sans_Medium.ttf")
    }

    // 初始化点击监听
    private fun initClick() {
        // Only devices that still need initialization are passed on, wrapped in an ArrayList so
        // the extra is serializable. If none need it, a toast shows and nothing opens.
        deviceInitLayout?.setOnClickListener { v ->
            val oldListData = deviceList
            val initNeedList = filterUninitializedDevices(oldListData)
            if (initNeedList.isNotEmpty()) {
                // Cleared before leaving so network callbacks fired while the child screen is in
                // front neither show the re-search dialog nor empty the list; onResume sets it
                // back.
                canRefresh = false
                val intent =
                    Intent(this@IPDeviceSearchActivity, IPDeviceSelectListActivity::class.java).apply {
                        putExtra(CommonConstants.DEVICE_LIST, ArrayList(initNeedList))
                        putExtra(CommonConstants.FROM_TAG, CommonConstants.FROM_TAG_PASSWORD)
                        startActivity(this)
                    }
            } else {
                ToastHelper.makeToast(R.string.tool_no_devices_available_for_initialization_text)
            }
        }
        deviceIpLayout?.setOnClickListener { v ->

            val oldListData = deviceList
            // Only devices that no longer need initialization are offered for an IP change, tagged
            // FROM_TAG_IP_MODIFY instead of the password tag.
            val initNeedList = filterInitializedDevices(oldListData)

            if (initNeedList.isNotEmpty()) {
                canRefresh = false
                val intent =
                    Intent(this@IPDeviceSearchActivity, IPDeviceSelectListActivity::class.java).apply {
                        putExtra(CommonConstants.DEVICE_LIST, ArrayList(initNeedList))
                        putExtra(CommonConstants.FROM_TAG, CommonConstants.FROM_TAG_IP_MODIFY)
                        startActivity(this)
                    }
            } else {
                ToastHelper.makeToast(R.string.tool_no_devices_available_for_ip_change_text)
            }
        }

        // Clears canRefresh like every other navigation away from this screen.
        wifiCheckLayout?.setOnClickListener { v ->
            canRefresh = false

            val intent = Intent(this@IPDeviceSearchActivity, WifiCheckActivity::class.java)
            startActivity(intent)
        }

        toolbar?.setOnBackClick { v ->
            finish()
        }
        // Leaves the app for system settings; on return, onResume restarts the search if the
        // no-network prompt was showing and Wi-Fi is now up.
        wifiSelectButton?.setOnClickListener { v ->
            IPDevicePlayHelper.gotoWifiSetting(activity)
        }
        // Row taps open one device. Fast double taps are ignored.
        adapter?.setRecylerViewItemClickListener { group, v, position ->
            if (UIHelper.isFastDoubleClick()) {
                return@setRecylerViewItemClickListener
            }
            // Ignores a position that no longer exists because the list was cleared or replaced
            // between layout and tap.
            if (position < 0 || position >= adapter!!.getItemCount()) {
                return@setRecylerViewItemClickListener
            }
            var ioTDevInfo: IOTDevInfo? = null
            if (adapter != null) {
                // 端口为0时使用默认端口37777
                ioTDevInfo = adapter!!.getItem(position)
                if (ioTDevInfo != null) {
                    // Port 0 is replaced by 37777 on the list item itself, so the next screen
                    // receives the object with the new port and the list keeps it.
                    if (ioTDevInfo.tcpPort == 0) {
                        ioTDevInfo.tcpPort = 37777
                    }
                }
            }
            if (ioTDevInfo != null) {
                // Devices that no longer need initialization go to IpDeviceModifyActivity. The
                // rest go to IPDeviceInitActivity with the password tag. Each receives a one-item
                // ArrayList under DEVICE_LIST.
                if (!DeviceInitHelper().isDeviceNeedInit(ioTDevInfo)) {
                    canRefresh = false

                    val bundle = Bundle().apply {
                        val list = ArrayList<IOTDevInfo>()
                        list.add(ioTDevInfo)
                        putSerializable(CommonConstants.DEVICE_LIST, list)
                    }
                    val intent = Intent(activity, IpDeviceModifyActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    canRefresh = false

                    val bundle = Bundle().apply {
                        val list = ArrayList<IOTDevInfo>()
                        list.add(ioTDevInfo)
                        putSerializable(CommonConstants.DEVICE_LIST, list)
                        putString(
                            CommonConstants.FROM_TAG,
                            CommonConstants.FROM_TAG_PASSWORD
                        )
                    }
                    val intent = Intent(activity, IPDeviceInitActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        // Reruns the whole search: the list is emptied, the 20-second countdown restarts and
        // discovery is restarted.
        restartIcon?.setOnClickListener { v ->
            if (UIHelper.isFastDoubleClick()) return@setOnClickListener
            startSearch()
        }
        // 设置设备状态监听器
        DeviceDiscovery.setListener(object : IDevDiscoveryListener {
            // Results from this callback are marked non-IoT, so a later IoT record with the same
            // serial replaces them in mergeDiscoveredDevice.
            override fun onDahuaDev(info: String) {
                handleDiscoveredDevice(info, false)
            }

            override fun onIoTDev(info: String) {
                handleDiscoveredDevice(info, true)
            }

            override fun enableDahuaSearch(): Boolean {
                return true
            }

            override fun onError(err: Int) {

            }

        })
    }


    // ================= 变量 =================
    private var deviceList: MutableList<IOTDevInfo> = CopyOnWriteArrayList<IOTDevInfo>()
    /**
     * Length of the search in countdown ticks. runnableCount fires once a second, so a search ends
     * about 20 seconds after startSearch.
     */
    private val searchDurationSeconds = 20 // 搜索时长
    /**
     * Set to 0 at the end of the countdown and by showNoNetworkPrompt. buildStatusText and
     * updateResultView pick their texts by whether it is above 0.
     */
    private var remainingSearchSeconds = searchDurationSeconds
    /**
     * Built in onCreate because it reposts itself on searchTipText; startSearch schedules it, and
     * both showNoNetworkPrompt and the final tick remove it.
     */
    private lateinit var runnableCount: Runnable
    /**
     * Handler message 2 submits it to a ThreadHelper thread, so the discovery Stop/start calls
     * stay off the main thread.
     */
    var runnable: Runnable = Runnable {
        startDeviceDiscovery()
    }

    /**
     * True until updateWifiAvailability has run; the second re-search condition in onAvailable
     * waits for it.
     */
    private var initialCheckPending = true
    /**
     * False while a screen opened from here is in front; it gates the network-change dialog and
     * the delayed list clearing in onLost.
     */
    private var canRefresh = true

    /**
     * Stops a second network-change dialog from opening over the first and stops onResume from
     * restarting the search while the dialog is up.
     */
    private var dialogShowing = false
    /**
     * Held for the whole parse, merge and conflict-marking sequence, so two discovery callbacks
     * cannot both miss a serial and add it twice.
     */
    private val mergeLock = Any()


    // ================= 生命周期 =================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for BatchDeviceEvent delivery through onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // The native libraries load on a ThreadHelper thread so onCreate does not wait for them.
        startNetSdkInit()
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // 初始化 UI 组件
        deviceInitLayout = findViewById(R.id.ly_device_init)
        deviceIpLayout = findViewById(R.id.ly_device_ip)
        wifiCheckLayout = findViewById(R.id.ly_wifi_check)
        toolbar = findViewById<GDToolbar>(R.id.gd_title)

        toolbar?.let {
            it.setToolBarTitle("<b>${getString(R.string.tool_easy_installation_assistant_section_title_text)}</b>")
            it.setTitleColor(getColor(R.color.c40))
        }
        //加载动画
        searchAnimView = findViewById(R.id.search_device_anim)
        wifiSelectButton = findViewById<Button>(R.id.btn_select_wifi)
        wifiConnectLayout = findViewById<LinearLayout>(R.id.ly_wifi_connect)
        wifiTipText = findViewById(R.id.tv_wifi_tip)
        wifiDescText = findViewById(R.id.tv_wifi_desc)
        deviceListView = findViewById(R.id.rv_device_list)
        restartIcon = findViewById(R.id.iv_restart)

        searchTipText = findViewById(R.id.tv_search_tip)
        searchStateIcon = findViewById(R.id.iv_search_state)

        // 初始化适配器
        adapter =
            object : CustomCommonRecyclerViewAdapter(
                deviceListView,
                R.layout.ip_device_search_list_item
            ) {
                // Binds one device row: address, masked serial, type, MAC, the uninitialized
                // label, conflict colours, error text and icon.
                override fun convert(
                    viewHolder: CommonRecyclerViewHolder,
                    item: IOTDevInfo,
                    pos: Int
                ) {
                    val tvIPAddress = viewHolder.findViewById<TextView>(R.id.tv_device_ip)
                    val tvIPConflict = viewHolder.findViewById<TextView>(R.id.tv_ip_conflict)
                    val tvIPMask = viewHolder.findViewById<TextView>(R.id.tv_ip_address)
                    val tvSnCode = viewHolder.findViewById<TextView>(R.id.tv_sn_code)
                    tvSnCode.typeface = regularTypeface
                    val tvName = viewHolder.findViewById<TextView>(R.id.tv_device_type)
                    tvName.typeface = mediumTypeface
                    val tvMACAddress = viewHolder.findViewById<TextView>(R.id.tv_device_mac)
                    tvSnCode.typeface = regularTypeface
                    val tvStatus = viewHolder.findViewById<TextView>(R.id.tv_device_status)
                    try {
                        tvIPAddress.text = if (item.ipv4 == null) "" else item.ipv4.trim()
                        val deviceSN = item.sn.trim()
                        // The serial is passed through Strings.getSecretSn, with "--" used in
                        // place of an empty one.
                        tvSnCode.text = "S/N:" + Strings.getSecretSn(if (TextUtils.isEmpty(deviceSN)) "--" else deviceSN)

                        val deviseName = item.type.trim()
                        tvName.text = if (TextUtils.isEmpty(deviseName)) "--" else deviseName
                        tvMACAddress.text = item.mac?:"--"

                        tvStatus.text = getString(R.string.tool_uninitialized_device_status_indicator_text)
                        // The uninitialized label shows only for devices that DeviceInitHelper
                        // says still need initialization.
                        tvStatus.visibility = if (DeviceInitHelper().isDeviceNeedInit(item)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        UIHelper.setEnabledEX(true, viewHolder.getConvertView())
                        viewHolder.getConvertView().setEnabled(isItemEnabled(pos))

                        // ipConflict is set during discovery by markIpConflicts and recomputed by
                        // mergeDeviceStatus after a batch event.
                        if (item.ipConflict) {
                            tvIPAddress.setTextColor(resources.getColor(R.color.c30))
                            tvIPMask.setTextColor(resources.getColor(R.color.c30))
                            tvIPConflict.visibility = View.VISIBLE
                        } else {
                            tvIPAddress.setTextColor(resources.getColor(R.color.c40))
                            tvIPMask.setTextColor(resources.getColor(R.color.c41))
                            tvIPConflict.visibility = View.GONE
                        }

                        val tvError = viewHolder.findViewById<TextView>(R.id.tv_ip_error)
                        if (TextUtils.isEmpty(item.errorReason)) {
                            tvError.visibility = View.GONE
                        } else {
                            tvError.visibility = View.VISIBLE
                            tvError.text = item.errorReason
                        }

                        val ivDeviceIcon = viewHolder.findViewById<ImageView>(R.id.iv_device_icon)
                        // item.icon is filled in later by applyDeviceIcon; until then, or if
                        // loading fails, the default image shows.
                        Glide.with(viewHolder.itemView.context)
                            .load(item.icon)
                            .placeholder(R.drawable.device_default_img)
                            .error(R.drawable.device_default_img)
                            .into(ivDeviceIcon)
                    } catch (e: Exception) {
                        // A failure while binding one row is only printed, leaving the row with
                        // whatever was set before the exception.
                        e.printStackTrace()
                    }
                }

                // 所有条目均可点击
                private fun isItemEnabled(position: Int): Boolean {
                    return true
                }
            }
        deviceListView?.setLayoutManager(LinearLayoutManager(activity))
        deviceListView?.addItemDecoration(SpacesItemDecoration(UIHelper.dp2px(8f)))
        deviceListView?.setAdapter(adapter)
        // Each tick takes one second off. Starting from 20, it reposts itself at 19 down to 1 and
        // finishes on the tick that reaches 0.
        runnableCount = Runnable {
            remainingSearchSeconds--
            if (remainingSearchSeconds > 0) {
                searchTipText?.setText(buildStatusText())
                searchTipText?.postDelayed(runnableCount, 1000)
            } else {
                // 搜索结束
                messageHandler.removeCallbacksAndMessages(null)
                // Ending the search drops any queued refresh, discovery-start or row-update
                // messages before stopping discovery and showing the final count.
                searchTipText?.removeCallbacks(runnableCount)
                setLoadingAnimation(false)
                searchTipText?.setText(buildStatusText())
                DeviceDiscovery.Stop()
                // With no devices found, the adapter is also emptied, since it may still hold rows
                // from an earlier update.
                if (deviceList.size == 0) {
                    adapter?.clearData()
                    adapter?.notifyDataSetChanged()
                }
                updateResultView()
            }
        }

        // 开始搜索
        startSearch()
        // The discovery listener is set here, after startSearch. Discovery still starts only after
        // this, because message 2 is handled by the main looper once onCreate returns.
        initClick()
        // Runs before registerNetworkCallback so wifiAvailable and networkChanged describe the
        // starting network when onAvailable first fires.
        updateWifiAvailability()
        registerNetworkCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Discovery stops on a background thread. Pending handler messages are removed so none of
        // them touches views of the destroyed screen.
        stopDiscoveryAsync()
        messageHandler.removeCallbacksAndMessages(null)
        unregisterNetworkCallback()
        NetSDKLib.getInstance().cleanup()

        // 清空保存的IP和密码信息
        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_IP, "")
        // The customer IP, password, subnet and gateway kept in preferences are blanked when this
        // screen goes away.
        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_PWD, "")

        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_SUBNET, "")
        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_GATEWAY, "")
    }

    /**
     * A BatchDeviceEvent carries the devices as another screen last saw them. Their status is
     * copied onto the matching entries of deviceList.
     */
    override fun onMessageEvent(event: BaseEvent?) {
        super.onMessageEvent(event)
        when (event) {
            is BatchDeviceEvent -> {
                val newList = event.deviceList ?: ArrayList<IOTDevInfo>()
                val oldList = deviceList
                // mergeDeviceStatus changes the existing objects in place and returns deviceList
                // itself, so no devices are added or removed here.
                val mergedList = mergeDeviceStatus(oldList, newList)
                adapter?.updateData(mergedList)
                // The redraw waits for onResume, since the event arrives while a child screen is
                // in front.
                needsRefresh = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        canRefresh = true

        // A pending batch update is redrawn once, posted so it runs after the list view's current
        // layout pass.
        if (needsRefresh) {
            needsRefresh = false
            deviceListView?.post { adapter?.notifyDataSetChanged() }
        }

        if (!canRefresh) return
        // Without Wi-Fi, updateResultView empties the list and shows the no-network prompt instead
        // of searching.
        if (!NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())) {
            updateResultView()
            return
        }
        // Searching text with 0 seconds left is the state left by showNoNetworkPrompt, so coming
        // back with Wi-Fi restarts the search unless the dialog is open. Otherwise only the result
        // view is refreshed.
        if (searchTipText?.text == getString(R.string.tool_searching_for_nearby_devices_status_text) && remainingSearchSeconds == 0) {
            if (!dialogShowing) startSearch()
        } else {
            updateResultView()
        }
    }



    // ================= 核心逻辑 =================
    // 判断当前Wi-Fi是否可用
    private fun updateWifiAvailability() {
        // onAvailable is also called for a network that already matches when the callback is
        // registered. Marking networkChanged while Wi-Fi is already up keeps that first call from
        // opening the re-search dialog.
        wifiAvailable = NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())
        if (wifiAvailable) networkChanged = true
        initialCheckPending = false
    }

    /**
     * Empties both the shared list and the adapter's own data, then redraws the list.
     */
    private fun clearDeviceList() {
        deviceList.clear()
        adapter?.clearData()
        adapter?.notifyDataSetChanged()
    }


    // 返回当前设备列表deviceList过滤后的数据, 初始化过的设备
    private fun filterInitializedDevices(oldListData: List<IOTDevInfo>): List<IOTDevInfo> {
        // Returns a new list, so later additions to deviceList do not change it, though the device
        // objects are shared.
        val initNeedList = ArrayList<IOTDevInfo>()
        for (devInfo in oldListData) {
            if (!DeviceInitHelper().isDeviceNeedInit(devInfo)) {
                initNeedList.add(devInfo)
            }
        }
        return initNeedList
    }

    // 返回当前设备列表deviceList过滤后的数据, 未初始化过的设备
    private fun filterUninitializedDevices(oldListData: List<IOTDevInfo>): List<IOTDevInfo> {
        // Same check as filterInitializedDevices, negated, so every device falls into exactly one
        // of the two lists.
        val initNeedList = ArrayList<IOTDevInfo>()
        for (devInfo in oldListData) {
            if (DeviceInitHelper().isDeviceNeedInit(devInfo)) {
                initNeedList.add(devInfo)
            }
        }
        return initNeedList
    }

    // 构建状态文本
    private fun buildStatusText(): SpannableString {
        // While the search runs, only the searching text shows and both state icons stay hidden.
        if (remainingSearchSeconds > 0) {
            searchStateIcon?.setVisibility(View.GONE)
            restartIcon?.setVisibility(View.GONE)
            return SpannableString(getString(R.string.tool_searching_for_nearby_devices_status_text))
        }
        // After the search, the text is the discovery label followed by the count, or the failure
        // message when deviceList is empty.
        val text = if (deviceList.size > 0) {
            getString(R.string.tool_discover_device_action_button_text) + " " + deviceList.size
        } else {
            getString(R.string.tool_failed_to_find_nearby_devices_message)
        }

        val spannable = SpannableString(text)
        if (deviceList.size > 0) {
            val deviceCountString = deviceList.size.toString()
            // The span covers the first place the count appears. With 3 devices it is the one
            // character "3", normally the last one, unless the label itself contains that digit
            // earlier.
            val start = text.indexOf(deviceCountString)
            val end = start + deviceCountString.length
            val typeface = regularTypeface
            spannable.setSpan(
                CustomTypefaceSpan(typeface),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val color = ContextCompat.getColor(this, R.color.c40)
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The success or error icon follows the same empty test as the text above.
        if (deviceList.size > 0) {
            searchStateIcon?.setImageResource(R.mipmap.device_search_success_icon)
        } else {
            searchStateIcon?.setImageResource(R.mipmap.common_error_icon)
        }
        searchStateIcon?.setVisibility(View.VISIBLE)
        restartIcon?.setVisibility(View.VISIBLE)

        return spannable
    }

    // 处理设备回调
    fun handleDiscoveredDevice(rawInfo: String?, isIotDevice: Boolean) {
        if (rawInfo.isNullOrBlank()) return
        synchronized(mergeLock) {
            try {
                // Each callback carries one device as JSON. isIOT comes from which callback
                // delivered it, not from the JSON.
                val iotDevInfo = Gson().fromJson(rawInfo, IOTDevInfo::class.java)
                if (iotDevInfo == null) {
                    return
                }
                iotDevInfo.isIOT = isIotDevice

                // Records without an IPv4 address or serial are dropped, because the serial is the
                // merge key and the address is the conflict key.
                if (TextUtils.isEmpty(iotDevInfo.ipv4) || TextUtils.isEmpty(iotDevInfo.sn)) {
                    return
                }
                val mergeResult = mergeDiscoveredDevice(iotDevInfo)
                // Runs after the merge so it finds the stored entry for this serial, which may be
                // the older object rather than incoming.
                markIpConflicts(iotDevInfo)

                if (mergeResult.needRefresh) {
                    // Adapter work goes through messageHandler so it runs on the main looper,
                    // whatever thread delivers the callback.
                    messageHandler.sendEmptyMessage(1)
                }
                mergeResult.requestImageDevice?.let {
                    requestDeviceIcon(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 设备IP冲突
    private fun markIpConflicts(incoming: IOTDevInfo) {
        if (TextUtils.isEmpty(incoming.ipv4) || TextUtils.isEmpty(incoming.sn)) return
        val targetIp = incoming.ipv4
        val targetSn = incoming.sn
        var hasConflict = false
        for (i in 0 until deviceList.size) {
            val it = deviceList[i]
            if (it.sn == targetSn) continue
            if (it.ipv4 == targetIp) {
                hasConflict = true
                if (!it.ipConflict) {
                    it.ipConflict = true
                    deviceList[i] = it
                    // Message 3 carries the row index, so only that row is redrawn.
                    val message = Message()
                    message.what = 3
                    message.obj = i
                    messageHandler.sendMessage(message)
                }
            }
        }
        if (hasConflict) {
            // The new device is looked up by serial because the merge may have kept the older
            // object for it.
            val targetIndex = deviceList.indexOfFirst { it.sn == targetSn }
            if (targetIndex >= 0) {
                val target = deviceList[targetIndex]
                if (!target.ipConflict) {
                    target.ipConflict = true
                    deviceList[targetIndex] = target
                    val message = Message()
                    message.what = 3
                    message.obj = targetIndex
                    messageHandler.sendMessage(message)
                }
            }
        }
    }

    /**
     * Tells the caller whether to post a full refresh and which device, if any, needs an icon
     * request.
     */
    private data class MergeDiscoveredDeviceResult(
        val needRefresh: Boolean,
        val requestImageDevice: IOTDevInfo?,
    )

    /**
     * Keeps one entry per serial. A new serial is appended. For a known serial, a missing type can
     * be filled in, an IoT record can take the place of a non-IoT one, and a non-IoT record can
     * update DHCP and password-reset fields.
     */
    private fun mergeDiscoveredDevice(incoming: IOTDevInfo): MergeDiscoveredDeviceResult {
        var needRefresh = false
        var requestImageDevice: IOTDevInfo? = null
        val targetSn = incoming.sn
        val existingIndex = deviceList.indexOfFirst { it.sn == targetSn }

        // 有设备型号时才请求图标
        fun shouldRequestImage(device: IOTDevInfo): Boolean {
            return !TextUtils.isEmpty(device.type)
        }

        if (existingIndex < 0) {
            Logs.ipDevice.d("cacheLog netsdk not exist", "_", IPDeviceSearchActivity::class.java.simpleName, Thread.currentThread().id, "invoke ", targetSn)

            // A new serial always needs a refresh; an icon is requested only when the record has a
            // type.
            deviceList.add(incoming)
            needRefresh = true
            if (shouldRequestImage(incoming)) {
                requestImageDevice = incoming
            }
            return MergeDiscoveredDeviceResult(
                needRefresh = needRefresh,
                requestImageDevice = requestImageDevice
            )
        } else {
            val existingDevice = deviceList[existingIndex]
            // A later record can fill in a missing type, and its isIOT is copied along with it.
            // After that, the IoT replacement below no longer applies to this serial.
            if (TextUtils.isEmpty(existingDevice.type) && !TextUtils.isEmpty(incoming.type)) {
                existingDevice.type = incoming.type
                existingDevice.isIOT = incoming.isIOT
                needRefresh = true
                if (shouldRequestImage(existingDevice)) {
                    requestImageDevice = existingDevice
                }
            }
            // An IoT record replaces a non-IoT one for the same serial and keeps the known type if
            // it has none of its own. A non-IoT record never replaces an IoT one.
            if (!existingDevice.isIOT && incoming.isIOT) {
                // 新增的是IoT设备
                if (TextUtils.isEmpty(incoming.type) && !TextUtils.isEmpty(existingDevice.type)) {
                    incoming.type = existingDevice.type
                }
                deviceList[existingIndex] = incoming
                needRefresh = true
                if (shouldRequestImage(incoming)) {
                    requestImageDevice = incoming
                }
                return MergeDiscoveredDeviceResult(
                    needRefresh = needRefresh,
                    requestImageDevice = requestImageDevice
                )
            } else if (!incoming.isIOT) {
                // 新增的是大华的设备
                if (existingDevice.dhcpEnable != incoming.dhcpEnable) {
                    // For non-IoT records, only changes to these two fields trigger a refresh;
                    // receiving the same values again does nothing.
                    existingDevice.dhcpEnable = incoming.dhcpEnable
                    needRefresh = true
                }
                if (existingDevice.byPwdResetWay != incoming.byPwdResetWay) {
                    existingDevice.byPwdResetWay = incoming.byPwdResetWay
                    needRefresh = true
                }
            }

            if (needRefresh) {
                deviceList[existingIndex] = existingDevice
            }

            return MergeDiscoveredDeviceResult(
                needRefresh = needRefresh,
                requestImageDevice = requestImageDevice
            )
        }
    }

    /**
     * Marks the search as ended (0 seconds) while leaving the searching text and animation in
     * place. The list is hidden and the Wi-Fi prompt with its select button is shown.
     */
    private fun showNoNetworkPrompt() {
        remainingSearchSeconds = 0
        restartIcon?.setVisibility(View.GONE)
        searchStateIcon?.setVisibility(View.GONE)
        searchTipText?.setText(getString(R.string.tool_searching_for_nearby_devices_status_text))
        searchTipText?.removeCallbacks(runnableCount)
        setLoadingAnimation(true)
        deviceListView?.setVisibility(View.GONE)
        wifiConnectLayout?.setVisibility(View.VISIBLE)
        wifiTipText?.setText(getString(R.string.tool_ensure_phone_device_same_local_network_prompt))
        wifiDescText?.setText(getString(R.string.tool_or_phone_connect_device_hotspot_alternative_text))
        wifiSelectButton?.setVisibility(View.VISIBLE)
        wifiSelectButton?.setText(getString(R.string.tool_select_wireless_local_network_option_text))
    }


    /**
     * Watches Wi-Fi and cellular networks. A lost network empties the list if Wi-Fi is still gone
     * after 500 ms, and a returning Wi-Fi network can offer a re-search.
     */
    private fun registerNetworkCallback() {
        connectivityManager = getSystemService(ConnectivityManager::class.java)
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Set by onLost or onUnavailable and cleared by the next Wi-Fi onAvailable, so Wi-Fi
            // coming back after a loss counts as a change.
            private var networkPending = false
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // A network known not to be Wi-Fi (cellular coming back) is no Wi-Fi change.
                val isWifiNetwork = connectivityManager.getNetworkCapabilities(network)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != false
                // Connectivity callbacks are not delivered on the main thread by default, so flag
                // and view work is moved to the UI thread.
                this@IPDeviceSearchActivity.runOnUiThread {
                    if (isWifiNetwork && NetworkUtil.isWifiNetworkAvailable(
                            ContextHelper.getAppContext()
                        )
                    ) {
                        // Re-search is offered when Wi-Fi was missing at start and no change has
                        // been recorded since, or when a loss was seen after the initial check.
                        // For example, if the app starts without Wi-Fi and Wi-Fi later connects,
                        // the first condition holds.
                        if ((!wifiAvailable && !networkChanged) ||
                            (!initialCheckPending && networkPending && !networkChanged)
                        ) {
                            if (canRefresh && !dialogShowing) {
                                // Set before the dialog opens and cleared only by its button,
                                // which also reruns the search.
                                dialogShowing = true
                                PopUIUtils.showMiddleCommonDialogWithOneBtn(activity as FragmentActivity,
                                    getString(R.string.common_notice),
                                    getString(R.string.tool_network_changed_will_research_devices_message),
                                    R.string.common_button_know,
                                    { dialog: IDialog ->
                                        startSearch()
                                        dialogShowing = false
                                    })
                                // Stops later onAvailable calls from offering the dialog again
                                // until onLost resets the flag.
                                networkChanged = true
                            }
                        }
                        // Any Wi-Fi arrival clears the pending loss, even when no dialog was
                        // shown.
                        networkPending = false
                    }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                this@IPDeviceSearchActivity.runOnUiThread {
                    networkPending = true
                    networkChanged = false
                    // The 500 ms delay allows a quick switch to another Wi-Fi network; only if
                    // Wi-Fi is still missing and no child screen is in front is the search stopped
                    // and the list emptied.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (canRefresh && !NetworkUtil.isWifiNetworkAvailable(
                                ContextHelper.getAppContext()
                            )
                        ) {
                            stopDiscoveryAsync()
                            clearDeviceList()
                            showNoNetworkPrompt()
                        }
                    }, 500)
                }
            }

            // Only records a pending change; the next Wi-Fi onAvailable decides whether to offer a
            // re-search.
            override fun onUnavailable() {
                super.onUnavailable()
                this@IPDeviceSearchActivity.runOnUiThread { networkPending = true }
            }
        }
        // Registered once from onCreate, and unregistered in onDestroy.
        connectivityManager.registerNetworkCallback(request, networkCallback!!)
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    }

    /**
     * Copies init status, error reason, IPv4 and DHCP from the matching serial in newList, then
     * recomputes every conflict flag from scratch. Serials found only in newList are not added.
     */
    private fun mergeDeviceStatus(
        oldList: List<IOTDevInfo>,
        newList: List<IOTDevInfo>
    ): List<IOTDevInfo> {
        for (old in oldList) {
            newList.firstOrNull { it.sn == old.sn }?.let { new ->
                old.byInitStatus = new.byInitStatus
                old.errorReason = new.errorReason
                old.ipv4 = new.ipv4
                old.dhcpEnable = new.dhcpEnable
            }
        }
        val groupedByIp = oldList.groupBy { it.ipv4.trim() }
        oldList.forEach { device ->
            val ipList = groupedByIp[device.ipv4.trim()] ?: emptyList()
            device.ipConflict = ipList.size > 1
        }
        return oldList
    }

    /**
     * Chooses between the list and the Wi-Fi prompt; without Wi-Fi it also empties the list.
     */
    private fun updateResultView() {
        if (!NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())) {
            clearDeviceList()
            showNoNetworkPrompt()
            return
        }

        if (deviceList.size > 0) {
            deviceListView?.setVisibility(View.VISIBLE)
            wifiConnectLayout?.setVisibility(View.GONE)
        } else {
            deviceListView?.setVisibility(View.GONE)
            wifiConnectLayout?.setVisibility(View.VISIBLE)
            if (remainingSearchSeconds > 0) {
                wifiTipText?.setText(getString(R.string.tool_ensure_phone_device_same_local_network_prompt))
                wifiDescText?.setText(getString(R.string.tool_or_phone_connect_device_hotspot_alternative_text))
                // INVISIBLE keeps the button's space in the layout while the search is still
                // running.
                wifiSelectButton?.setVisibility(View.INVISIBLE)
            } else {
                wifiTipText?.setText(getString(R.string.tool_possible_reasons_device_not_found_title_text))
                wifiDescText?.setText(getString(R.string.tool_phone_device_not_same_local_network_reason_text))
                wifiSelectButton?.setVisibility(View.VISIBLE)
                wifiSelectButton?.setText(getString(R.string.tool_switch_wireless_local_network_action_text))
            }
        }
    }

    /**
     * Loading runs on a ThreadHelper thread; any exception is only printed inside
     * loadNetSdkLibraries.
     */
    private fun startNetSdkInit() {
        ThreadHelper.submit {
            loadNetSdkLibraries()
        }
    }

    /**
     * Any discovery in progress is stopped before a new one starts with the phone's current Wi-Fi
     * address from IPDeviceUtils.getCurIp.
     */
    private fun startDeviceDiscovery() {
        synchronized(discoveryLock) {
            DeviceDiscovery.Stop()
            val wifiManager =
                getActivity().applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            DeviceDiscovery.start(IPDeviceUtils.getCurIp(wifiManager))
        }
    }

    private fun stopDeviceDiscovery() {
        synchronized(discoveryLock) {
            DeviceDiscovery.Stop()
        }
    }

    /**
     * Reached through message 1. It pushes deviceList to the adapter while Wi-Fi is up and empties
     * everything otherwise, then updates the visible state.
     */
    private fun updateAdapterOnUi() {
        if (adapter == null) return
        if (NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())) {
            adapter?.updateData(deviceList)
        } else {
            clearDeviceList()
        }
        updateResultView()
    }

    /**
     * Uses the main picture of the first returned entry. The row is redrawn only if indexOf still
     * finds info in deviceList, for example not after the list was cleared.
     */
    private fun applyDeviceIcon(
        result: IResult<DeviceIconList>?,
        info: IOTDevInfo,
        activity: IPDeviceSearchActivity
    ) {
        result?.data()?.list?.let { list ->
            if (list.isNotEmpty()) {
                info.icon = list[0].mainPicture
                deviceList.indexOf(info).takeIf { it != -1 }?.also {
                    adapter?.notifyItemChanged(it)
                }
            }
        }
    }

    /**
     * Requests the icon for this device's single type on an IO coroutine; the result is applied on
     * the UI thread.
     */
    private fun requestDeviceIcon(iotDevInfo: IOTDevInfo) {
        if (TextUtils.isEmpty(iotDevInfo.type)) return


        CoroutineScope(Dispatchers.IO).launch {
            try {
                val activity = this@IPDeviceSearchActivity
                val types = ArrayList<String>()
                types.add(iotDevInfo.type)
                GetDeviceIconAPI().getDeviceIcon(
                    types, object : ApiCallback<DeviceIconList>() {
                        override fun onFailure(result: IResult<*>): Boolean {
                            return super.onFailure(result)
                        }

                        override fun onSuccess(result: IResult<DeviceIconList>) {
                            super.onSuccess(result)
                            this@IPDeviceSearchActivity.runOnUiThread {
                                applyDeviceIcon(result, iotDevInfo, activity)
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Runs on the main looper. Message 1 refreshes the adapter, message 2 starts discovery on a
     * worker thread, and message 3 redraws the row whose index is in obj.
     */
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // The handler already runs on the main looper, so runOnUiThread calls
                    // updateAdapterOnUi immediately.
                    activity.runOnUiThread {
                        updateAdapterOnUi()
                    }
                }

                // runnable calls startDeviceDiscovery, which blocks on discoveryLock, so it is
                // kept off the main thread.
                2 -> ThreadHelper.submit(runnable)
                3 -> {
                    adapter?.let {
                        // obj is always an Int row index, set by markIpConflicts.
                        val index = msg.obj as Int
                        it.notifyItemChanged(index)
                    }
                }
            }
        }
    }


    /**
     * Resets state first, so a search starting without Wi-Fi ends on the no-network prompt.
     * Otherwise discovery starts and the first countdown tick is scheduled one second later.
     */
    private fun startSearch() {
        resetSearchState()
        updateResultView()
        if (NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())) {
            requestDiscoveryStart()
            searchTipText?.postDelayed(runnableCount, 1000)
        }
    }

    /**
     * The animation is paused rather than cancelled when hidden.
     */
    private fun setLoadingAnimation(isShow: Boolean) {
        searchAnimView?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            searchAnimView?.playAnimation()
        } else {
            searchAnimView?.pauseAnimation()
        }
    }

    /**
     * remainingSearchSeconds is reset before buildStatusText, so the searching text shows and the
     * state icons stay hidden.
     */
    private fun resetSearchState() {
        restartIcon?.setVisibility(View.GONE)
        remainingSearchSeconds = searchDurationSeconds
        setLoadingAnimation(true)
        searchTipText?.setText(buildStatusText())
        clearDeviceList()
    }

    /**
     * Goes through message 2 so the worker-thread start follows messages already queued on the
     * main looper.
     */
    private fun requestDiscoveryStart() {
        messageHandler.sendEmptyMessage(2)
    }

    /**
     * Lets onDestroy and onLost return without waiting on discoveryLock.
     */
    private fun stopDiscoveryAsync() {
        ThreadHelper.submit {
            stopDeviceDiscovery()
        }
    }

    /**
     * Loads the three native libraries in this order and then initialises NetSDKLib. An exception
     * at any step skips the remaining steps and is only printed.
     */
    private fun loadNetSdkLibraries() {
        try {
            LogScheduler.instance("initNetSDK").d("begin load ！begin time=" + System.currentTimeMillis())
            System.loadLibrary("netsdk")
            LogScheduler.instance("initNetSDK").d("netsdk load success ！time=" + System.currentTimeMillis())
            System.loadLibrary("configsdk")
            LogScheduler.instance("initNetSDK").d("configsdk load success ！time=" + System.currentTimeMillis())
            System.loadLibrary("jninetsdk")
            LogScheduler.instance("initNetSDK").d("jninetsdk load success ！time=" + System.currentTimeMillis())
            LogScheduler.instance("initNetSDK").d("load success！end time=" + System.currentTimeMillis())
            NetSDKLib.getInstance().init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

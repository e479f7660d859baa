/*
 * Shows the devices passed in through the intent as a checkable list, lets the user toggle single
 * rows or all rows, and sends the chosen ones to either the initialization screen or the IP-modify
 * screen, depending on the from tag. onCreate binds the views and builds the adapter, initClick
 * wires the listeners, and getData reads the extras and fills the adapter. getData runs last
 * because it feeds the adapter that already exists. Selection lives in each IOTDevInfo's isSelect
 * flag inside deviceList, which row binding, the select-all button and goToNextStep all read.
 * Every row bind recounts that flag, which keeps the counter, the next button and the select-all
 * icon in step.
 */
package com.tellaza.configtoolmodule.ipdevice

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.tellaza.configtoolmodule.ui.CustomCommonRecyclerViewAdapter
import com.lc.base.ui.LCActivity
import com.lc.lib.ui.adapter.CommonRecyclerViewHolder
import com.lc.lib.ui.helper.UIHelper
import com.lc.lib.ui.widget.GDToolbar
import com.lc.stl.util.lang.Strings

class IPDeviceSelectListActivity : LCActivity() {

    // HarmonyOS Sans 字体，延迟加载
    private val regularTypeface: Typeface by lazy {
        Typeface.createFromAsset(assets, "fonts/HarmonyOS_Sans_Regular.ttf")
    }

    private val mediumTypeface: Typeface by lazy {
        Typeface.createFromAsset(assets, "fonts/HarmonyOS_Sans_Medium.ttf")
    }

    override fun getRootLayoutId(): Int {
        return R.layout.activity_ip_device_select_list_layout
    }

    var toolBar: GDToolbar? = null
    var selectAllImage: ImageView? = null
    var selectCountText: TextView? = null
    var nextButton: TextView? = null
    var recyclerView: RecyclerView? = null

    var adapter: CustomCommonRecyclerViewAdapter? = null
    /**
     * Both values are assigned only in getData. Reading them earlier throws
     * UninitializedPropertyAccessException, and convert and getSelectedCount read them.
     */
    lateinit var deviceList: List<IOTDevInfo>
    lateinit var fromTag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolBar = findViewById<GDToolbar?>(R.id.gd_init_title)
        toolBar?.setTitleColor(getColor(R.color.c40))
        selectAllImage = findViewById<ImageView?>(R.id.iv_select_all)
        selectCountText = findViewById<TextView?>(R.id.tv_select_count)
        selectCountText?.setTypeface(getRegularTypeface())
        recyclerView = findViewById<RecyclerView?>(R.id.rv_device_init_list)
        nextButton = findViewById<TextView?>(R.id.tv_init_next)

        // The button starts disabled. getSelectedCount turns it on once at least one device is
        // selected.
        UIHelper.setEnabledEX(false, nextButton)

        adapter = object : CustomCommonRecyclerViewAdapter(
            this.recyclerView,
            R.layout.ip_device_select_list_item
        ) {
            override fun convert(holder: CommonRecyclerViewHolder, item: IOTDevInfo, pos: Int) {
                val tvDeviceIP = holder.findViewById<TextView>(R.id.tv_device_ip)
                val tvIPConflict = holder.findViewById<TextView>(R.id.tv_ip_conflict)
                val tvUninitializedStatus =
                    holder.findViewById<TextView>(R.id.tv_device_status)
                val tvDeviceSN = holder.findViewById<TextView>(R.id.tv_sn_code)
                tvDeviceSN.setTypeface(getRegularTypeface())
                val tvDeviceName = holder.findViewById<TextView>(R.id.tv_device_type)
                tvDeviceName.setTypeface(getMediumTypeface())
                val tvDeviceMac = holder.findViewById<TextView>(R.id.tv_device_mac)
                tvDeviceSN.setTypeface(getRegularTypeface())
                // If any step below throws, the trace is printed and the rest of the row keeps
                // whatever the recycled view showed before.
                try {
                    // A null ipv4 shows as an empty string, not as "--" like the other fields.
                    tvDeviceIP.text = item.ipv4?.trim() ?: ""
                    val sn = item.sn.trim()
                    // The placeholder "--" is used only when the trimmed SN is empty. Either way
                    // the value is passed through Strings.getSecretSn.
                    val finalSN = if (TextUtils.isEmpty(sn)) {
                        "--"
                    } else {
                        sn
                    }
                    tvDeviceSN.text = "S/N:${Strings.getSecretSn(finalSN)}"
                    val type = item.type.trim()
                    tvDeviceName.text = if (TextUtils.isEmpty(type)) {
                        "--"
                    } else {
                        type
                    }
                    // Only a null mac falls back to "--". An empty mac is shown as empty.
                    tvDeviceMac.text = item.mac ?: "--"
                    tvUninitializedStatus.text =
                        getString(R.string.tool_uninitialized_device_status_indicator_text)
                    // The status label is hidden only in the IP-modify flow. The password flow and
                    // an empty tag both show it.
                    tvUninitializedStatus.visibility = if (fromTag == CommonConstants.FROM_TAG_IP_MODIFY
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    holder.findViewById<ImageView>(R.id.iv_select).apply {
                        isSelected = item.isSelect
                    }

                    // The whole list is recounted on every bind. A toggle rebinds its row, so this
                    // updates the counter, the next button and the select-all icon. Example: with
                    // 3 devices and 2 selected, the counter reads "2", next is enabled and
                    // select-all is off.
                    selectCountText?.setText(getSelectedCount().toString())
                    UIHelper.setEnabledEX(true, holder.convertView)
                    val ivDeviceIcon = holder.findViewById<ImageView>(R.id.iv_device_icon)
                    Glide.with(holder.itemView.context)
                        .load(item.icon)
                        .placeholder(R.drawable.device_default_img)
                        .error(R.drawable.device_default_img)
                        .into(ivDeviceIcon)
                    val tvIPAddress = holder.findViewById<TextView>(R.id.tv_ip_address)
                    // Both branches set every color and visibility explicitly. Recycled rows would
                    // otherwise keep the red conflict styling from an earlier item.
                    if (item.ipConflict) {
                        val red = resources.getColor(R.color.c30)
                        tvDeviceIP.setTextColor(red)
                        tvIPAddress.setTextColor(red)
                        tvIPConflict.visibility = View.VISIBLE
                    } else {
                        val black = resources.getColor(R.color.c40)
                        tvDeviceIP.setTextColor(black)
                        val tipColor = resources.getColor(R.color.c41)
                        tvIPAddress.setTextColor(tipColor)
                        tvIPConflict.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // With no item animator, notifyItemChanged after a toggle redraws the row without the
        // default change animation.
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = LinearLayoutManager(getActivity())
        recyclerView?.adapter = adapter

        initClick()
        getData()
    }

    private fun getData() {
        // The unchecked cast yields null if the extra is missing or is not an ArrayList. The list
        // then becomes empty.
        val deviceArray: ArrayList<IOTDevInfo>? =
            intent.getSerializableExtra(CommonConstants.DEVICE_LIST) as? ArrayList<IOTDevInfo>
        deviceList = deviceArray ?: ArrayList()
        // A missing tag becomes "". That selects the modify-IP title, and goToNextStep then
        // matches no branch.
        this.fromTag = intent.getStringExtra(CommonConstants.FROM_TAG) ?: ""
        if (fromTag == CommonConstants.FROM_TAG_PASSWORD) {
            setToolbarTitle(getString(R.string.tool_device_initialization_section_title_text))
        } else {
            setToolbarTitle(getString(R.string.tool_modify_ip_address_section_title_text))
        }
        adapter?.let {
            it.updateData(deviceList)
            it.notifyDataSetChanged()
        }
    }

    @JvmName("mediumTypefaceValue")
    private fun getMediumTypeface(): Typeface {
        return mediumTypeface
    }

    @JvmName("regularTypefaceValue")
    private fun getRegularTypeface(): Typeface {
        return regularTypeface
    }

    /**
     * 设置标题内容，整体加粗
     */
    private fun setToolbarTitle(title: String) {
        val htmlTitle = "<b>$title</b>"
        toolBar?.setToolBarTitle(htmlTitle)
    }

    private fun initClick() {
        this.toolBar?.setOnBackClick {
            finish()
        }
        // The icon is flipped first, and its new state is then copied to every device. Example: 2
        // of 3 selected with the icon off, so one click selects all 3.
        this.selectAllImage?.setOnClickListener {
            this.selectAllImage?.let {
                it.isSelected = !it.isSelected
                setAllSelected(it.isSelected)
            }
        }

        // Out-of-range positions are ignored. The tapped device's flag is flipped and only that
        // row is rebound, which triggers the recount in convert.
        adapter?.setRecylerViewItemClickListener { parent, view, position ->
            if (position >= 0 && position < adapter!!.itemCount) {
                val device = adapter?.getItem(position)
                device?.let { selectDevice ->
                    selectDevice.isSelect = !selectDevice.isSelect
                }
                adapter?.notifyItemChanged(position)
            }
        }
        nextButton?.setOnClickListener {
            goToNextStep()
        }
    }

    /**
     * This mutates the same objects the adapter holds, then refreshes every row so each rebind
     * recounts the selection.
     */
    fun setAllSelected(isSelect: Boolean) {
        deviceList.forEach {
            it.isSelect = isSelect
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Besides returning the count, this enables next when the count is above zero. It marks
     * select-all when every device is selected.
     */
    fun getSelectedCount(): Int {
        val selectCount: Int = deviceList.count {
            it.isSelect == true
        }
        UIHelper.setEnabledEX(selectCount > 0, nextButton)
        selectAllImage?.isSelected = selectCount == deviceList.size
        return selectCount
    }

    /**
     * Selected devices are collected in list order. The password flow also forwards fromTag, while
     * the IP-modify flow passes only the list. Any other tag starts nothing.
     */
    fun goToNextStep() {
        val selectedDevices = arrayListOf<IOTDevInfo>()
        deviceList.forEach {
            if (it.isSelect) {
                selectedDevices.add(it)
            }
        }
        if (fromTag == CommonConstants.FROM_TAG_PASSWORD) {
            val intent = Intent(this, IPDeviceInitActivity::class.java)
            intent.putExtra(CommonConstants.DEVICE_LIST, selectedDevices)
            intent.putExtra(CommonConstants.FROM_TAG, fromTag)
            startActivity(intent)
        } else if (fromTag == CommonConstants.FROM_TAG_IP_MODIFY) {
            val intent = Intent(this, IpDeviceModifyActivity::class.java)
            intent.putExtra(CommonConstants.DEVICE_LIST, selectedDevices)
            startActivity(intent)
        }
    }
}

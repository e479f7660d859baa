package com.tellaza.base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import pub.devrel.easypermissions.EasyPermissions

/**
 * Sets the layout of layoutId() as the content view through its data binding, then runs initData,
 * initView and start in that order. Runtime permission answers come back through
 * EasyPermissions' callbacks.
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId())
        binding.lifecycleOwner = this
        initData()
        initView()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun initView()

    abstract fun start()

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}
}

/*
 * Runs one runtime-permission request for an activity or fragment and reports the outcome through
 * the callbacks of a PermissionDSL block. lcCheckPermission finds the denied permissions and fires
 * the callbacks at once when there are none. Otherwise it links itself to a headless
 * PermissionFragment, optionally shows a tip over the window, and asks only for the denied ones.
 * gotoSettingPage receives the permissions still refused; it removes the tip, then reports them or
 * offers the app settings page. The scope job joins the two: cancelling it removes the tip view.
 */
package com.lc.base.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lc.base.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * One permission request: the callbacks of the DSL block, a tip shown over the screen while the
 * system asks (unless skipped), and on any refusal a dialog that offers the app settings (unless
 * skipped). The results come back through a PermissionFragment added to the screen.
 */
class PermissionBuilder private constructor(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    val permissions: Array<String>,
    listener: PermissionDSL.() -> Unit
) {
    /**
     * The DSL block runs once, at construction, setting the callbacks and the skipTips,
     * skipSetting and tipContent options read later.
     */
    val dsl = PermissionDSL().apply(listener)

    /** Shows the tip while the request runs; cancelled when the result is reported. */
    var scope: Job? = null

    constructor(activity: FragmentActivity, permissions: Array<String>, listener: PermissionDSL.() -> Unit) :
            this(activity, activity.supportFragmentManager, permissions, listener)

    /**
     * The child fragment manager keeps the headless fragment tied to this fragment;
     * requireActivity throws when the fragment is not attached.
     */
    constructor(fragment: Fragment, permissions: Array<String>, listener: PermissionDSL.() -> Unit) :
            this(fragment.requireActivity(), fragment.childFragmentManager, permissions, listener)

    fun lcCheckPermission() {
        val denied = permissions.filter {
            PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, it)
        }
        // With nothing denied the callbacks fire in a fixed order: onAllGranted, onGranted with
        // every permission, onDenied with an empty list, then onDoNotCare.
        if (denied.isEmpty()) {
            dsl.onAllGranted?.invoke()
            dsl.onGranted?.invoke(permissions.toMutableList())
            dsl.onDenied?.invoke(mutableListOf())
            dsl.onDoNotCare?.invoke()
            return
        }
        val fragment = permissionFragment()
        // A later request on the same screen reuses the fragment and replaces this reference, so
        // results go to the newest builder.
        fragment.permissionBuilder = this
        if (!dsl.skipTips) {
            showTip(denied)
        }
        // Only denied permissions are asked for: requesting camera and storage with camera already
        // granted shows the system dialog for storage alone.
        fragment.requestPermissions(denied.toTypedArray(), PermissionFragment.requestPermissionCode)
    }

    private fun permissionFragment(): PermissionFragment {
        val found = fragmentManager.findFragmentByTag(PermissionFragment.TAG)
        if (found is PermissionFragment) {
            return found
        }
        val fragment = PermissionFragment()
        // commitNow adds the fragment synchronously, so it is attached before requestPermissions
        // is called on it.
        fragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNow()
        return fragment
    }

    private fun showTip(denied: List<String>) {
        // An explicit tipContent wins. Otherwise each denied permission's tip is used, with
        // permissions that have none dropped and repeated texts kept once, one per line.
        val tip = dsl.tipContent ?: denied.mapNotNull { LCPermissionUtil.getTipContent(it) }
            .distinct().joinToString("\n")
        // An empty tip adds no view and leaves scope unchanged.
        if (tip.isEmpty()) {
            return
        }
        scope = MainScope().launch {
            val decor = activity.window.decorView as ViewGroup
            val tipView = TextView(activity).apply {
                text = tip
                setTextColor(ContextCompat.getColor(activity, R.color.c0))
                setBackgroundResource(R.drawable.permission_tip_bg)
                val padding = resources.getDimensionPixelSize(R.dimen.permission_tip_padding)
                setPadding(padding, padding, padding, padding)
            }
            decor.addView(tipView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
            try {
                // The coroutine suspends until scope is cancelled; the finally block then removes
                // the view, so the tip lasts exactly until the result.
                awaitCancellation()
            } finally {
                decor.removeView(tipView)
            }
        }
    }

    /** Some permissions were refused: offer the app settings, or report the refusal. */
    fun gotoSettingPage(fragment: PermissionFragment, deniedPermissions: List<String>) {
        // The tip is removed before any dialog or callback.
        scope?.cancel()
        if (dsl.skipSetting) {
            reportDenied(deniedPermissions)
            return
        }
        // The dialog cannot be cancelled, so the user leaves it only by a button: dismiss reports
        // the refusal, settings leaves it unreported here.
        AlertDialog.Builder(activity)
            .setTitle(R.string.permission_help)
            .setMessage(R.string.string_help_text)
            .setCancelable(false)
            .setNegativeButton(R.string.permission_dismiss) { _, _ -> reportDenied(deniedPermissions) }
            .setPositiveButton(R.string.permission_settings) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null))
                // Started from the fragment, so the settings page's result comes back to it with
                // gotoSettingCode.
                fragment.startActivityForResult(intent, PermissionFragment.gotoSettingCode)
            }
            .show()
    }

    private fun reportDenied(deniedPermissions: List<String>) {
        // Granted means requested and not refused, which includes permissions granted before the
        // request.
        val granted = permissions.filter { it !in deniedPermissions }
        // onAllDenied fires only when nothing was granted; onGranted, onDenied and onDoNotCare
        // follow in every case.
        if (granted.isEmpty()) {
            dsl.onAllDenied?.invoke()
        }
        dsl.onGranted?.invoke(granted.toMutableList())
        dsl.onDenied?.invoke(deniedPermissions.toMutableList())
        dsl.onDoNotCare?.invoke()
    }
}

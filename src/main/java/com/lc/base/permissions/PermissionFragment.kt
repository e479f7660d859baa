/*
 * Receives the outcome of a permission request, and of a return with gotoSettingCode, and reports
 * it through the callbacks in permissionBuilder.dsl. onRequestPermissionsResult sorts the
 * permissions by grant result. If every one is granted, it fires the callbacks and cancels
 * permissionBuilder.scope; otherwise it passes the denied ones to
 * permissionBuilder.gotoSettingPage. onActivityResult rechecks each requested permission with
 * checkSelfPermission, fires the callbacks from that fresh state and cancels the scope.
 * permissionBuilder must be assigned before any result arrives.
 */
package com.lc.base.permissions

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class PermissionFragment: Fragment() {


    companion object{
        /**
         * These are the request codes the two handlers match on. A result carrying any other code
         * is ignored.
         */
        const val requestPermissionCode = 8001
        const val gotoSettingCode = 8002

        val TAG:String = PermissionFragment::class.java.name
    }



    lateinit var permissionBuilder: PermissionBuilder

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A fragment recreated by the system has no builder, so its result is dropped without any
        // callback.
        if (!this::permissionBuilder.isInitialized){
            return
        }

        if (gotoSettingCode == requestCode ){

            // Nothing is reported to a destroyed fragment, and the checks below also need
            // requireContext.
            if (Lifecycle.State.DESTROYED == lifecycle.currentState){
                return
            }

            var deniedList = permissionBuilder.permissions.filter {
                PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(requireContext(),it)
            }
            val grantedList = permissionBuilder.permissions.filter {
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(requireContext(),it)
            }

            // Each status is either GRANTED or DENIED, so the two lists split the permissions
            // between them. Both lists are empty only when permissions is empty, and then
            // onAllGranted and onAllDenied both fire.
            if (deniedList.isEmpty()){
                permissionBuilder.dsl.onAllGranted?.invoke()
            }

            if (grantedList.isEmpty()){
                permissionBuilder.dsl.onAllDenied?.invoke()
            }

            // Unlike the request path, onGranted and onDenied fire here even when their list is
            // empty. Both get copies, and onDoNotCare always follows.
            permissionBuilder.dsl.onGranted?.invoke(grantedList.toMutableList())
            permissionBuilder.dsl.onDenied?.invoke(deniedList.toMutableList())
            permissionBuilder.dsl.onDoNotCare?.invoke()

            permissionBuilder.scope?.cancel()

        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (!this::permissionBuilder.isInitialized){
            return
        }

        var deniedPermissions = ArrayList<String>()
        var grantedPermissions = ArrayList<String>()
        if (PermissionFragment.requestPermissionCode == requestCode){

            var currentIndex = 0
            // grantResults and permissions are parallel arrays, and currentIndex pairs each result
            // with its name. For example, results [GRANTED, DENIED] for [A, B] give granted [A]
            // and denied [B].
            grantResults.forEach {
                if (PackageManager.PERMISSION_GRANTED != it){
                    deniedPermissions.add(permissions[currentIndex])
                }else{
                    grantedPermissions.add(permissions[currentIndex])
                }
                currentIndex++
            }

            if (Lifecycle.State.DESTROYED == lifecycle.currentState){
                return
            }

            // An interrupted request returns no results, so the current state is read instead.
            if (grantResults.isEmpty()){
                // filterTo appends to deniedPermissions. That list is still empty here, because
                // the loop above ran zero times.
                permissionBuilder.permissions.filterTo(deniedPermissions) {
                    PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(requireContext(),it)
                }
            }

            // When all are granted, onGranted gets the whole requested list rather than
            // grantedPermissions, which stays empty after an empty result. onDenied gets the empty
            // denied list.
            if (deniedPermissions.isEmpty()){
                permissionBuilder.dsl.onAllGranted?.invoke()
                permissionBuilder.dsl.onGranted?.invoke(permissionBuilder.permissions.toMutableList())
                permissionBuilder.dsl.onDenied?.invoke(deniedPermissions)
                permissionBuilder.dsl.onDoNotCare?.invoke()
                permissionBuilder.scope?.cancel()
            }else{
                // Any denial skips every dsl callback here and leaves the rest to gotoSettingPage.
                permissionBuilder.gotoSettingPage(this, deniedPermissions)
            }

        }

    }

}

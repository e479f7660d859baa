package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import com.tellaza.configtoolmodule.R
import com.lc.btl.lf.helper.PreferencesHelper

/**
 * Asks for the devices' password before their addresses change, with a notice the user may choose
 * to ignore from now on. The password is kept as CUSTOMER_PWD for the rest of the tool session.
 */
class ModifyIPDialog(context: Context) : Dialog(context) {
    private var onConfirmClick: ((password: String, isIgnore: Boolean) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_modify_ip)
        val passwordEdit = findViewById<EditText>(R.id.et_modify_password)
        val ignoreCheck = findViewById<CheckBox>(R.id.cb_ignore_notice)
        val confirmText = findViewById<TextView>(R.id.tv_modify_confirm)
        passwordEdit.setText(PreferencesHelper.getInstance().getString("CUSTOMER_PWD", ""))
        confirmText.isEnabled = passwordEdit.text.isNotEmpty()
        passwordEdit.addTextChangedListener(afterTextChanged = { confirmText.isEnabled = !it.isNullOrEmpty() })
        findViewById<TextView>(R.id.tv_modify_cancel).setOnClickListener { dismiss() }
        confirmText.setOnClickListener {
            val password = passwordEdit.text.toString()
            PreferencesHelper.getInstance().set("CUSTOMER_PWD", password)
            dismiss()
            onConfirmClick?.invoke(password, ignoreCheck.isChecked)
        }
    }

    fun setOnConfirmClick(listener: (password: String, isIgnore: Boolean) -> Unit) {
        onConfirmClick = listener
    }
}

/*
 * Gates the app behind a privacy consent step. On launch it checks the stored consent and either
 * forwards straight to MainActivity or shows a dialog that cannot be cancelled. The dialog has two
 * modes that share one set of views: consent mode shows the scrollable policy text, and refuse
 * mode shows a warning. The refusing flag records the active mode and decides what the two buttons
 * and Back do. Agreeing saves consent and forwards to the main screen, while disagreeing twice
 * closes the task; links in the text open ProtocolWebActivity.
 */
package com.pelrobex.app

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class PrivacySplashActivity : ComponentActivity() {
    private var titleView: TextView? = null
    private var scrollView: ScrollView? = null
    private var bodyView: TextView? = null
    private var refuseView: TextView? = null
    private var agreeView: TextView? = null
    private var disagreeView: TextView? = null
    /**
     * False means consent mode and true means refuse mode; only showConsent and showRefuse change
     * it.
     */
    private var refusing = false
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        applyLightSystemBars()

        // Users who already agreed skip the layout and dialog entirely. The return keeps the Back
        // callback and dialog from being set up on an activity that is finishing.
        if (PrivacyConsentStore.isAgreed(this)) {
            openMain()
            return
        }

        setContentView(R.layout.activity_privacy_splash)
        showDialog()
        // Back never leaves without a choice. It toggles from consent to the refuse prompt, and
        // from the refuse prompt back to consent.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (refusing) showConsent() else showRefuse()
            }
        })
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    private fun applyLightSystemBars() {
        actionBar?.hide()
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = Color.WHITE
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    private fun showDialog() {
        // With cancelling and outside-touch cancelling both off, the dialog only closes through
        // the agree path or when the activity is destroyed. Back in the dialog is handed to the
        // activity's callback.
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_privacy_consent)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBackPressedDispatcher.onBackPressed(); true
                } else false
            }
        }
        this.dialog = dialog
        // The views are looked up in the dialog, not the activity, and stay null if an id is
        // absent, hence the safe calls everywhere.
        titleView = dialog.findViewById(R.id.privacy_title)
        scrollView = dialog.findViewById(R.id.privacy_scroll)
        bodyView = dialog.findViewById(R.id.privacy_body)
        refuseView = dialog.findViewById(R.id.privacy_refuse)
        agreeView = dialog.findViewById(R.id.privacy_agree)
        disagreeView = dialog.findViewById(R.id.privacy_disagree)

        bodyView?.text = consentBody()
        // ClickableSpan only receives taps when LinkMovementMethod is set. The transparent
        // highlight stops a coloured box from flashing on tap.
        bodyView?.movementMethod = LinkMovementMethod.getInstance()
        bodyView?.highlightColor = Color.TRANSPARENT

        agreeView?.setOnClickListener {
            // In refuse mode this button reads as "view again" and returns to consent, so consent
            // is only saved from consent mode.
            if (refusing) { showConsent(); return@setOnClickListener }
            PrivacyConsentStore.persist(this)
            dialog.dismiss()
            openMain()
        }
        disagreeView?.setOnClickListener {
            // The first press shows the refuse prompt. A second press from refuse mode closes this
            // activity and those below it in the task.
            if (refusing) { finishAffinity(); return@setOnClickListener }
            showRefuse()
        }
        showConsent()
        dialog.show()
        // The size is applied after show(). For example, a 1080 px wide screen gives 1080 × 0.86 =
        // 928.8, truncated to 928 px.
        val width = (resources.displayMetrics.widthPixels * 0.86f).toInt()
        dialog.window?.setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun showConsent() {
        refusing = false
        titleView?.text = "隐私政策与用户协议"
        scrollView?.visibility = View.VISIBLE
        refuseView?.visibility = View.GONE
        agreeView?.text = "同意"
        disagreeView?.text = "不同意"
    }

    private fun showRefuse() {
        refusing = true
        titleView?.text = "温馨提示"
        scrollView?.visibility = View.GONE
        refuseView?.visibility = View.VISIBLE
        agreeView?.text = "重新查看"
        disagreeView?.text = "退出应用"
    }

    private fun openMain() {
        val target = Intent(this, MainActivity::class.java)
        val source = intent
        // Forward deep-link style launches (anything other than the launcher) to the main screen
        if (source != null && source.action != null && source.action != Intent.ACTION_MAIN) {
            // Copies action, data and extras so MainActivity sees the same request this activity
            // was launched with.
            target.action = source.action
            target.data = source.data
            source.extras?.let { target.putExtras(it) }
        }
        // As task root (a normal launcher start), the task is replaced by MainActivity. Otherwise
        // an existing MainActivity above it in the stack is reused, with everything above it
        // cleared.
        target.addFlags(if (isTaskRoot) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(target)
        // Zero animations make the hand-off to the main screen appear instant.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * The type value picks the document through the query parameter, and the title fills the
     * header of the web screen.
     */
    private fun openProtocol(type: String, title: String) {
        startActivity(
            Intent(this, ProtocolWebActivity::class.java)
                .putExtra(ProtocolWebActivity.EXTRA_URL, "https://www.app.example/protocol/?type=$type")
                .putExtra(ProtocolWebActivity.EXTRA_TITLE, title)
        )
    }

    private fun consentBody(): SpannableString {
        val text = SpannableString(
            "欢迎使用「示例应用」！我们非常重视您的隐私保护。在您使用本应用前，请仔细阅读以下内容：\n\n" +
                "为了向您提供法拍房信息查询、视频课程、直播互动、即时通讯等服务，我们需要收集和使用以下信息：\n" +
                "• 手机号码：用于账号注册与登录验证\n" +
                "• 设备信息：用于保障账号安全和服务稳定\n" +
                "• 地理位置：用于展示附近门店信息（仅在您授权后获取）\n" +
                "• 相机和麦克风：用于直播推流功能（仅在您使用直播时请求）\n" +
                "• 相册访问：用于上传头像和图片（仅在您主动操作时请求）\n" +
                "• 账号里的实名认证会收集姓名、身份证号和证件照片。\n" +
                "• 直播和聊天使用腾讯云即时通信、实时音视频。\n" +
                "• 相册、相机、麦克风只在对应功能里申请。相机只用于直播。\n\n" +
                "我们承诺严格遵守相关法律法规，不会未经您的同意收集或共享您的个人信息。您可以随时在应用设置中管理您的授权。\n\n" +
                "详细内容请查阅：《用户协议》和《隐私政策》"
        )
        // Each label is styled only at its first occurrence, because bold searches with indexOf.
        listOf("手机号码", "设备信息", "地理位置", "姓名、身份证号和证件照片").forEach { bold(text, it) }
        link(text, "《用户协议》") { openProtocol("user_agreement", "用户协议") }
        link(text, "《隐私政策》") { openProtocol("privacy_policy", "隐私政策") }
        return text
    }

    /**
     * Only the first match is styled, and a missing label leaves the text unchanged. Exclusive
     * bounds keep the style from spreading to text inserted at either edge.
     */
    private fun bold(text: SpannableString, label: String) {
        val start = text.indexOf(label)
        if (start < 0) return
        text.setSpan(StyleSpan(Typeface.BOLD), start, start + label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(Color.parseColor("#212121")), start, start + label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Turns the first match into a tappable span. updateDrawState replaces the default link look
     * with blue text and no underline.
     */
    private fun link(text: SpannableString, label: String, action: () -> Unit) {
        val start = text.indexOf(label)
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#1E88E5")
                ds.isUnderlineText = false
            }
        }, start, start + label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

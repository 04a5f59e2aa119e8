/*
 * Shows one person's contact card and offers collect or uncollect, SMS, dialling, copying and
 * email for that person. afterSetContentView reads the person id from the launching Intent, wires
 * the click handlers, observes two view-model streams and starts the load. onContactInfoLoaded
 * fills the views and may start a second lookup for the superior, whose result arrives through the
 * same stream. The collected state lives in hasCollection, set both by the view model's check and
 * by the collect button; the back button and back key read it together with fromCollection to
 * decide whether to return a result.
 */
package com.obsabex.oa.app.main.contact.info

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityContactInfoBinding
import com.obsabex.oa.app.core.component.enums.GenderTypeEnums
import com.obsabex.oa.app.main.contact.collect.FTContactCollectActivity
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import com.obsabex.oa.app.model.bo.ContactInfoBO
import com.obsabex.oa.app.utils.ClipboardUtils
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.widgets.ActionSheetDialog
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonAttributeJson
import org.jetbrains.anko.sendSMS

/**
 * description : 联系人界面 <br></br>
 */
class FTContactInfoActivity : BaseFTViewBindActivity<FTContactInfoViewModel, ActivityContactInfoBinding>(FTContactInfoViewModel::class.java,ActivityContactInfoBinding::inflate), View.OnClickListener {
    /**
     * Refilled on each successful main-person load by clearing it before adding, so attributes
     * from an earlier load do not pile up.
     */
    private val personAttributes: ArrayList<PersonAttributeJson> = ArrayList()
    /**
     * Id taken from the loaded record, which can differ from personId, the value the screen was
     * opened with.
     */
    var loadedPersonId: String = ""
    /**
     * Stays empty until the main person loads successfully; the self-collect check and the add and
     * delete calls all use it.
     */
    var loadedPersonDN: String = ""
    /**
     * Read from the extras in afterSetContentView; an empty value closes the screen at once.
     */
    var personId: String = ""
    /**
     * True when the caller passed true under the collect key; only then can leaving the screen set
     * a result.
     */
    var fromCollection: Boolean = false
    /**
     * Current collected state, set by onCollectStateChanged and switched by the collect button
     * before the server call finishes.
     */
    var hasCollection: Boolean = false
    /**
     * Filled from GenderTypeEnums.getNameByKey for any gender key, and sent with addContact.
     */
    var genderName: String = ""


    /**
     * Extras keys shared by createArgs and afterSetContentView, so a caller's Bundle and the
     * reader always agree.
     */
    companion object {
        private val PERSON_NAME_EXTRA = "PERSON_NAME_KEY"
        private val COLLECT_EXTRA = "PERSON_COLLECT_KEY"

        fun getNameExtraKey(): String {
            return PERSON_NAME_EXTRA
        }

        fun getCollectExtraKey(): String {
            return COLLECT_EXTRA
        }

        /**
         * For example, createArgs("abc") yields a Bundle with PERSON_NAME_KEY = "abc" and
         * PERSON_COLLECT_KEY = false, since fromCollect defaults to false.
         */
        fun createArgs(person: String, fromCollect: Boolean = false): Bundle {
            val extras = Bundle()
            extras.putString(getNameExtraKey(), person)
            extras.putBoolean(getCollectExtraKey(), fromCollect)
            return extras
        }
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // A missing Bundle or key falls back to "", so the emptiness check below covers both
        // cases.
        personId = intent.extras?.getString(PERSON_NAME_EXTRA, "") ?: ""
        fromCollection = intent.extras?.getBoolean(COLLECT_EXTRA, false) ?: false
        // Without an id nothing is wired or fetched; the screen only shows a toast and finishes.
        if (TextUtils.isEmpty(personId)) {
            ToastHelper.showToast(this, getString(R.string.message_no_person_id_error))
            finish()

        } else {
            binding.rlContactBack.setOnClickListener(this)
            binding.rlContactCollect.setOnClickListener(this)
            binding.rlContactBottomSms.setOnClickListener(this)
            binding.rlContactBottomTel.setOnClickListener(this)
            binding.rlContactBottomCopy.setOnClickListener(this)
            binding.rlContactBottomEmail.setOnClickListener(this)
            // personJson delivers both the main person and the superior; usuallyPerson delivers
            // the collected flag after checkUsuallyPerson.
            viewModel.personJson.observe(this, ::onContactInfoLoaded)
            viewModel.usuallyPerson.observe(this, ::onCollectStateChanged )
            // Closed again only by a main-person result, success or failure, never by the
            // superior's result.
            showLoadingDialog()
            // false marks this as the main-person lookup; the superior lookup passes true.
            viewModel.fetchPersonInfo(personId, false)
        }
    }

    /**
     * This one observer receives both the main person and, later, that person's superior.
     * bo.superior tells them apart; a failed lookup of the main person only closes the loading
     * dialog.
     */
    private fun onContactInfoLoaded(bo: ContactInfoBO) {
        if (bo.success) {
            val personJson = bo.personJson
            // 上级的信息只用来显示上级姓名
            if (bo.superior) {
                // A superior result touches only this view, leaving the rest of the card and the
                // loading dialog alone.
                binding.tvContactSuperior.text =
                    personJson.name
            } else {
                // Dismissed before the fields are filled, as soon as the main person's data
                // arrives.
                hideLoadingDialog()
                loadedPersonId = personJson.id
                loadedPersonDN = personJson.distinguishedName
                // The collected state is looked up for the current user's distinguished name paired
                // with the loaded person's, whatever form of the person the screen was opened with.
                viewModel.checkUsuallyPerson(O2SDKManager.instance().distinguishedName, loadedPersonDN)
                personAttributes.clear()
                personAttributes.addAll(personJson.woPersonAttributeList)
                // For a person whose mobile the permission hides, the mobile is shown masked.
                // Collect, SMS, dial and copy all read the displayed text, not personJson.
                if (ContactSelectionManager.instance.isMobileHidden(loadedPersonDN)) {
                    binding.tvContactMobile.text = "***********"
                } else {
                    binding.tvContactMobile.text = personJson.mobile
                }
                binding.tvContactEmail.text = personJson.mail
                // Only the two known gender keys set this text; any other key leaves the view as
                // it was.
                if (GenderTypeEnums.FEMALE.key == personJson.genderType) {
                    binding.tvContactGender.text = "女"
                } else if (GenderTypeEnums.MALE.key == personJson.genderType) {
                    binding.tvContactGender.text = "男"
                }
                genderName = GenderTypeEnums.getNameByKey(personJson.genderType)
                // An empty signature keeps the view's existing text rather than clearing it.
                if (!TextUtils.isEmpty(personJson.signature)) {
                    binding.tvContactSignature.text = personJson.signature
                }
                binding.tvContactName.text =
                    personJson.name
                binding.tvContactTitleName.text =
                    personJson.name
                // Unit names are joined with commas and no trailing comma: units A, B, C give
                // "A,B,C", a single unit gives "A". An empty list leaves the view unchanged.
                if (!personJson.woIdentityList.isEmpty()) {
                    var unitNames = ""
                    var index = 0
                    for (item in personJson.woIdentityList) {
                        if (index != personJson.woIdentityList.size - 1) {
                            unitNames += item.unitName + ","
                        } else {
                            unitNames += item.unitName
                        }
                        index++
                    }
                    binding.tvContactUnit.text = unitNames
                }
                binding.tvContactEmployee.text =
                    personJson.employee
                binding.tvContactOfficePhone.text = personJson.officePhone
                binding.tvContactBoardDate.text = personJson.boardDate
                binding.tvContactDescription.text = personJson.description
                // The superior is fetched only when this field is non-empty; its answer comes back
                // here with bo.superior set.
                if (!TextUtils.isEmpty(personJson.superior)) {
                    viewModel.fetchPersonInfo(personJson.superior, true)
                }
                // The avatar URL is built from the loaded id, not from personId, and the
                // placeholder resource is passed in ImageOptions.
                val imgLink = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(
                    personJson.id, false
                )

                ImageLoader.instance().loadImage(
                    binding.ivMyAvatar,
                    imgLink,
                    ImageOptions(R.mipmap.placeholder_avatar)
                )
            }
        } else if (!bo.superior) {
            // A failed superior lookup falls through both branches, so the superior view keeps its
            // previous text.
            hideLoadingDialog()
        }
    }

    /**
     * Sets the star icon and hasCollection from the view model's answer; a later tap on the
     * collect button overwrites both.
     */
    private fun onCollectStateChanged(collected:Boolean) {
        if (collected) {
            binding.ivContactCollect.setImageResource(R.mipmap.icon_collected)
        } else {
            binding.ivContactCollect.setImageResource(R.mipmap.icon_collect)
        }
        hasCollection = collected
    }

    /**
     * Builds an ACTION_SEND text/plain intent and adds subject and text only when they are
     * non-empty. Returns false and starts nothing when no app can take the intent.
     */
    private fun sendEmail(emailTo: String, subject: String = "", text: String = ""): Boolean {

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
        if (subject.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        if (text.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }


        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // throws when no app can take the intent.
        if (intent.resolveActivity(packageManager) != null) {
            // The chooser title is the subject, which is empty for the call made from onClick.
            startActivity(Intent.createChooser(intent, subject))
            return true
        } else {
            return false
        }
    }

    /**
     * Dispatches on the clicked view's id; an id outside these cases, or a null view, does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.rl_contact_back -> {
                // When the screen was opened from the collection list and the person is no longer
                // collected, true is returned under FTContactCollectActivity's result key with
                // RESULT_OK. In every other case the screen just finishes.
                if (fromCollection) {
                    if (!hasCollection) {
                        LogUtils.info("onBackClick:${hasCollection}")
                        val intent = Intent()
                        intent.putExtra(FTContactCollectActivity.getCollectResultKey(), true)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
            R.id.rl_contact_collect -> {
                // Comparing the current user's distinguished name with the loaded one stops a user
                // from collecting their own card.
                if (O2SDKManager.instance().distinguishedName == loadedPersonDN) {
                    LogUtils.log("自己收藏自己。。。。${personId}")
                    ToastHelper.showToast(this, "不能收藏自己")
                    return
                }
                // The icon and flag are switched straight away, without waiting for deleteContact
                // or addContact to finish. Both calls use the loaded person's distinguished name.
                if (hasCollection) {
                    viewModel.deleteContact(O2SDKManager.instance().distinguishedName, loadedPersonDN)
                    binding.ivContactCollect.setImageResource(R.mipmap.icon_collect)
                    hasCollection = false
                } else {
                    // The name and gender come from the loaded data, genderName having been filled
                    // in onContactInfoLoaded.
                    val phoneNum = binding.tvContactMobile.text.toString()
                    val name = binding.tvContactName.text.toString()
                    viewModel.addContact(O2SDKManager.instance().distinguishedName, loadedPersonDN,O2SDKManager.instance().userDisplayName(),name,genderName,phoneNum)
                    binding.ivContactCollect.setImageResource(R.mipmap.icon_collected)
                    hasCollection = true
                }
            }
            R.id.rl_contact_bottom_sms -> {
                // A two-entry sheet, where only position 0 sends an SMS.
                val items = ArrayList<String>()
                val phoneNum = binding.tvContactMobile.text.toString()
                items.add("发送短信")
                items.add("取消")
                val dialog = ActionSheetDialog(this)
                // `which` is the position in items, so the checks below must follow the order
                // items are added. The final "取消" entry has no branch.
                dialog.setItems(
                    items, ContextCompat.getColor(
                        this,
                        R.color.z_color_text_primary_dark
                    )
                ) { which ->
                    if (which == 0) {
                        // An empty mobile field gets a toast instead of an SMS intent.
                        if (!TextUtils.isEmpty(phoneNum))
                            sendSMS(phoneNum)
                        else
                            ToastHelper.showToast(this, "手机号为空，无法发送短信")

                    }
                }
                dialog.show()
            }
            R.id.rl_contact_bottom_tel -> {
                // Position 0 dials the mobile, position 1 the office phone, position 2 cancels.
                val items = ArrayList<String>()
                val phoneNum = binding.tvContactMobile.text.toString()
                items.add("拨打手机")
                // Both numbers are read when the sheet is built, not when an entry is tapped.
                val officePhone = binding.tvContactOfficePhone.text.toString()
                items.add("拨打电话")
                items.add("取消")
                val dialog = ActionSheetDialog(this)
                dialog.setItems(
                    items, ContextCompat.getColor(
                        this,
                        R.color.z_color_text_primary_dark
                    )
                ) { which ->
                    if (which == 0) {
                        if (!TextUtils.isEmpty(phoneNum))
                            ViewUtils.dial(this, phoneNum)
                        else
                            ToastHelper.showToast(this, "手机号为空，无法拨打手机")

                    } else if (which == 1) {
                        if (!TextUtils.isEmpty(officePhone))
                            ViewUtils.dial(this, officePhone)
                        else
                            ToastHelper.showToast(this, "电话号为空，无法拨打电话")
                    }
                }
                dialog.show()
            }
            R.id.rl_contact_bottom_copy -> {
                // Positions 0, 1 and 2 copy the mobile, office phone and email; each shows a
                // success toast after copying, or an error toast when its field is empty.
                val items = ArrayList<String>()
                val phoneNum = binding.tvContactMobile.text.toString()
                items.add("复制手机")
                val officePhone = binding.tvContactOfficePhone.text.toString()
                items.add("复制电话")
                val mailAddress = binding.tvContactEmail.text.toString()
                items.add("复制邮箱")
                items.add("取消")
                val dialog = ActionSheetDialog(this)
                dialog.setItems(
                    items, ContextCompat.getColor(
                        this,
                        R.color.z_color_text_primary_dark
                    )
                ) { which ->
                    if (which == 0) {
                        if (!TextUtils.isEmpty(phoneNum)) {
                            ClipboardUtils.copy(phoneNum, this)
                            ToastHelper.showToast(this, "手机复制成功")
                        } else
                            ToastHelper.showToast(this, "手机号为空，无法复制手机")

                    } else if (which == 1) {
                        if (!TextUtils.isEmpty(officePhone)) {
                            ClipboardUtils.copy(officePhone, this)
                            ToastHelper.showToast(this, "电话复制成功")
                        } else
                            ToastHelper.showToast(this, "电话号为空，无法复制电话")
                    } else if (which == 2) {
                        if (!TextUtils.isEmpty(mailAddress)) {
                            ClipboardUtils.copy(mailAddress, this)
                            ToastHelper.showToast(this, "邮箱地址复制成功")
                        } else
                            ToastHelper.showToast(this, "邮箱为空，无法复制邮箱地址")
                    }
                }
                dialog.show()
            }

            R.id.rl_contact_bottom_email -> {
                // Same pattern as the SMS sheet, with position 0 opening the mail chooser.
                val items = ArrayList<String>()
                val mailAddress = binding.tvContactEmail.text.toString()
                items.add("发送邮件")
                items.add("取消")
                val dialog = ActionSheetDialog(this)
                dialog.setItems(
                    items, ContextCompat.getColor(
                        this,
                        R.color.z_color_text_primary_dark
                    )
                ) { which ->
                    if (which == 0) {
                        if (!TextUtils.isEmpty(mailAddress))
                            // Sent with no subject or body, so the intent carries only the
                            // recipient.
                            sendEmail(mailAddress)
                        else
                            ToastHelper.showToast(this, "邮箱为空，无法发送邮件")
                    }
                }
                dialog.show()
            }
        }
    }


    /**
     * The back key follows the same result rules as the on-screen back button. It returns true so
     * the default back handling never runs, while every other key goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromCollection) {
                if (!hasCollection) {
                    val intent = Intent()
                    intent.putExtra(FTContactCollectActivity.getCollectResultKey(), true)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    finish()
                }
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

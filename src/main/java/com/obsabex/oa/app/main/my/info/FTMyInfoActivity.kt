/*
 * Shows the current person's profile in editable fields, saves edits back, and replaces the avatar
 * through camera or gallery, a crop screen and an upload. afterSetContentView registers observers
 * on the view model's LiveData and starts loadMyInfo. showPersonInfo stores the result in person
 * and fills the inputs; saveInfo copies the inputs back into that same object and sends it. For
 * the avatar, onClick opens an action sheet, a permission request leads to takeFromCamera or
 * takeFromPictures, and ClipAvatarActivity crops the image. onActivityResult then passes the
 * cropped file to uploadAvatar, and handleUpdateIconResult reloads the image. person and cameraUri
 * carry state between these steps, so saving only works after a profile has arrived.
 */
package com.obsabex.oa.app.main.my.info

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityMyInfoBinding
import com.obsabex.oa.app.core.component.enums.GenderTypeEnums
import com.obsabex.oa.app.launch.PermissionRequestPopup
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import com.obsabex.oa.app.utils.CameraFileUtil
import com.obsabex.oa.app.utils.ImageEngineFactory
import com.obsabex.oa.app.utils.ImageCompressEngine
import com.obsabex.oa.app.utils.permission.PermissionRequester
import com.obsabex.oa.app.utils.permission.PermissionResult
import com.obsabex.oa.app.widgets.dialog.O2DialogSupport
import com.obsabex.oa.app.widgets.ActionSheetDialog
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.FileProviderHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.utils.rxjava.subscriber.ActionSubscriber
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.IOException
import java.util.ArrayList

class FTMyInfoActivity : BaseFTViewBindActivity<FTMyInfoViewModel, ActivityMyInfoBinding>(FTMyInfoViewModel::class.java, ActivityMyInfoBinding::inflate), View.OnClickListener {

    /**
     * Last profile delivered by personJsonLiveData; saveInfo mutates this instance and sends it,
     * so it is null until a load succeeds or if the load delivers null.
     */
    var person: PersonJson? = null

    companion object {
        private const val TAKE_FROM_PICTURES_CODE = 1
        /**
         * onActivityResult uses these codes to tell the camera capture result (2) apart from the
         * crop result (3).
         */
        private const val TAKE_FROM_CAMERA_CODE = 2
        private const val CLIP_AVATAR_ACTIVITY_CODE = 3
        private const val REQUEST_CODE_ASK_PERMISSIONS = 123

    }

    /**
     * 保存当前的摄像头照片uri.
     */
    private var cameraUri: Uri? = null

    /**
     * 保存资料的字段
     */
    private fun saveInfo(v: View) {
        // With no loaded person the elvis branch only logs and toasts, and nothing is sent to the
        // view model.
        this.person?.run {
            name = binding.nameText.text.toString()
            signature = binding.signatureInput.text.toString()
            mobile = binding.mobileInput.text.toString()
            mail = binding.emailInput.text.toString()
            qq = binding.qqInput.text.toString()
            officePhone = binding.telInput.text.toString()
            weixin = binding.wxInput.text.toString()

            // Gender is read back from the label text; any other text, such as a label never set
            // because the profile had no known gender, leaves genderType unchanged.
            val gender = binding.genderText.text.toString()
            if (gender == "男") {
                genderType = GenderTypeEnums.MALE.key
            } else if (gender == "女") {
                genderType = GenderTypeEnums.FEMALE.key
            }

            // On failure handleUpdateResult hides this dialog; it does nothing when the update
            // succeeded.
            showLoadingDialog()
            viewModel.updateMyInfo(person!!)
        } ?: run {
            LogUtils.debug("my info  is null.......")
            ToastHelper.showToast(this@FTMyInfoActivity, getString(R.string.message_my_info_obj_is_null))
        }
    }

    private fun showPersonInfo(person: PersonJson?) {
        // Closes the dialog opened before loadMyInfo; because a null person also reaches here,
        // every field then falls back to an empty string.
        hideLoadingDialog()

        this.person = person

        binding.nameText.setText(this.person?.name ?: "")
        // A genderType matching neither key sets nothing, so the label keeps its previous text.
        when {
            GenderTypeEnums.MALE.key == this.person?.genderType -> binding.genderText.setText("男")
            GenderTypeEnums.FEMALE.key == this.person?.genderType -> binding.genderText.setText("女")
        }
        binding.signatureInput.setText(this.person?.signature ?: "")
        // The displayed signature is also pushed to the SDK manager, empty when the profile has
        // none.
        O2SDKManager.instance().setSignature(this.person?.signature ?: "")
        binding.mobileInput.setText(this.person?.mobile ?: "")
        binding.telInput.setText(this.person?.officePhone ?: "")

        binding.emailInput.setText(this.person?.mail ?: "")
        binding.qqInput.setText(this.person?.qq ?: "")
        binding.wxInput.setText(this.person?.weixin ?: "")
    }

    /**
     * 获取资料失败的回调.
     */
    private fun handleGetInfoResult(loadMyInfoFail: Boolean) {
        // Only a true flag acts; the screen closes because without a loaded person saveInfo could
        // never send anything.
        if (loadMyInfoFail) {
            hideLoadingDialog()
            ToastHelper.showToast(this, getString(R.string.message_my_info_get_fail))
            finish()
        }
    }

    private fun handleUpdateIconResult(updateMyIcon: Boolean) {
        hideLoadingDialog()
        // On success the reload runs one second later on the UI thread through doAsync and
        // uiThread, and loadAvatar then fetches the image with the cache skipped.
        if (updateMyIcon) {
            doAsync {
                LogUtils.info("sleep 1 second")
                Thread.sleep(1000)
                uiThread {
                    loadAvatar()
                }
            }
        }
    }

    private fun handleUpdateResult(updateMyInfoFail: Boolean) {
        if (updateMyInfoFail) {
            hideLoadingDialog()
            ToastHelper.showToast(this, getString(R.string.message_my_info_update_fail))
        }
    }
    /**
     * A null path makes filePath!! throw; the catch logs the error and hides the dialog that was
     * just shown, so no upload starts.
     */
    private fun uploadAvatar(filePath: String?) {
        try {
            LogUtils.info("in modifyAvatar2Remote...... $filePath")
            showLoadingDialog()
            val file = File(filePath!!)
            viewModel.updateMyIcon(file)

        } catch (e: Exception) {
            LogUtils.error("更新头像失败", e)
            hideLoadingDialog()
        }
    }

    //=============================================:AvatarPicture

    /**
     * 从摄像机获取照片.
     */
    internal fun takeFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle the capture intent, nothing happens and the user gets no message.
        if (intent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = CameraFileUtil.createFile(this)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ToastHelper.showToast(this, getString(R.string.message_camera_file_create_error))
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The URI is kept in a field because the camera writes the photo to it, and
                // onActivityResult reads it back to start cropping.
                cameraUri = FileProviderHelper.getUriForFile(this, photoFile)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                startActivityForResult(intent, TAKE_FROM_CAMERA_CODE)
            }
        }
    }

    /**
     * 从相册获取头像照片.
     */
    internal fun takeFromPictures() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageEngineFactory.create())
            .setMaxSelectNum(1) //最大支持照片数
            .isDisplayCamera(false) //隐藏相机按钮
            .setCompressEngine(ImageCompressEngine()) //压缩
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first selected item is used, through its compressed path; an empty
                    // or missing compressed path skips cropping entirely.
                    if (result.isNotEmpty()) {
                        val media: LocalMedia? = result[0]
                        val filePath: String = media?.compressPath ?: ""
                        LogUtils.debug("filePath:$filePath")
                        if (!TextUtils.isEmpty(filePath)) {
                            startClipWithPath(filePath)
                        }
                    }
                }

                override fun onCancel() {
                    // do nothing.
                }
            })
    }
    /**
     * 显示头像.
     */
    internal fun loadAvatar() {
        // Builds the avatar URL from the current person id rather than from the loaded profile.
        val avatarUrl = ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(O2SDKManager.instance().currentPersonId(), false)
        // skipCache makes a replaced avatar show even though its URL stays the same.
        ImageLoader.instance().loadImage(binding.avatar, avatarUrl, ImageOptions(R.mipmap.contact_icon_avatar, skipCache = true))
    }
    /**
     * 根据URI开始裁剪图像.
     */
    private fun startClipWithUri(uri: Uri) {
        // A null bundle still opens the crop screen, just without extras; this method and
        // startClipWithPath differ only in how the bundle is built.
        val bundle = ClipAvatarActivity.bundleForUri(uri)
        val intent = Intent(this, ClipAvatarActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, CLIP_AVATAR_ACTIVITY_CODE)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * 根据文件路径开始裁剪图像.
     */
    private fun startClipWithPath(path: String) {
        val bundle = ClipAvatarActivity.bundleForPath(path)
        val intent = Intent(this, ClipAvatarActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, CLIP_AVATAR_ACTIVITY_CODE)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }


    //=================================================:PermissionRequest
    /**
     * 请求相机权限
     */
    private fun requestCameraPermission() {
        val cameraRequest = PermissionRequester(this@FTMyInfoActivity)
        // If the permission is already granted, the camera opens at once; otherwise an explanatory
        // popup anchored on scrollContainer stays visible until the system request returns a
        // result.
        if (!cameraRequest.isGranted(Manifest.permission.CAMERA)) {
            //statement仅用于描述权限用途。
            val des = "云帆办公获取相机权限"
            val statement = "在下方弹窗选择允许后，你可以拍摄照片以设置云帆办公账号的头像。你还可以在其他场景中访问摄像头进行拍摄照片。"
            val statementPopup = PermissionRequestPopup(
                this@FTMyInfoActivity,
                des,
                statement
            )
            statementPopup.toggle(this.binding.scrollContainer)
            val requester = PermissionRequester(this)
            // Only onSuccess handles the outcome; a denial shows an alert and the camera is not
            // opened.
            requester.request(Manifest.permission.CAMERA).subscribe(ActionSubscriber<PermissionResult>().apply {
                onSuccess { result ->
                    val granted = result.granted
                    LogUtils.verbose(
                        "granted:" + granted + " , shouldShowRequest:"
                                + result.shouldShowRequestPermissionRationale + ", denied:"
                                + result.deniedPermissions
                    )
                    statementPopup.dismiss()
                    // do the operation for granted or denied.
                    if (!granted) {
                        //permission denied, show a warning dialog.
                        O2DialogSupport.openAlertDialog(this@FTMyInfoActivity, getString(R.string.message_my_no_camera_permission))
                    } else {
                        // granted.
                        takeFromCamera()
                    }
                }
            })
        } else {
            // granted.
            takeFromCamera()
        }
    }
    /**
     * 请求存储权限
     */
    private fun requestStoragePermission() {
        val storageRequest = PermissionRequester(this@FTMyInfoActivity)
        // Both read and write must already be granted to skip the prompt, but only
        // WRITE_EXTERNAL_STORAGE is requested, so the granted flag below reflects that one
        // permission.
        if (storageRequest.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            && storageRequest.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            takeFromPictures()
        } else {
            //statement仅用于描述权限用途。
            val des = "云帆办公获取存储权限"
            val statement = "在下方弹窗选择允许后，你可以查看并选择相册里的图片以设置云帆办公账号的头像。你还可以在其他场景中访问设备里的照片视频和文件，以及保存内容。"
            val statementPopup = PermissionRequestPopup(
                this@FTMyInfoActivity,
                des,
                statement
            )
            statementPopup.toggle(binding.scrollContainer)
            val requester = PermissionRequester(this)
            requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(ActionSubscriber<PermissionResult>().apply {
                    onSuccess { result ->
                        val granted = result.granted
                        LogUtils.verbose("granted:" + granted + " , shouldShowRequest:" + result.shouldShowRequestPermissionRationale + ", denied:" + result.deniedPermissions)
                        statementPopup.dismiss()
                        // do the operation for granted or denied.
                        if (!granted) {//permission denied, show a warning dialog.
                            O2DialogSupport.openAlertDialog(this@FTMyInfoActivity, getString(R.string.message_my_no_camera_storage))
                        } else {
                            takeFromPictures()
                        }
                    }

                })
        }
    }
    //================================================ui init
    override fun initToolbarOptions(titleBar: ToolbarOptions?) {
        super.initToolbarOptions(titleBar)
        titleBar?.titleString = "我的资料"
    }
    /**
     * The toolbar's right text view becomes a visible save button whose click runs saveInfo.
     */
    override fun afterSetContentView(savedInstanceState: Bundle?) {
        getRightTextView()?.apply {
            ViewUtils.show(this)
        }
        getRightTextView()?.apply {
            text = "保存"
        }
        getRightTextView()?.apply {
            setTextColor(ContextCompat.getColor(this@FTMyInfoActivity, R.color.ft_my_list_title_txt_color))
        }
        getRightTextView()?.apply {
            setOnClickListener {
                saveInfo(it)
            }
        }
        // The observers are tied to this activity's lifecycle and are registered before loadMyInfo
        // is called below.
        viewModel.run {
            personJsonLiveData().observe(this@FTMyInfoActivity) { showPersonInfo(it) }
            loadMyInfoFailLiveData().observe(this@FTMyInfoActivity) { handleGetInfoResult(it) }
            updateMyIconLiveData().observe(this@FTMyInfoActivity) { handleUpdateIconResult(it) }
            updateMyInfoFailLiveData().observe(this@FTMyInfoActivity) { handleUpdateResult(it) }
        }

        binding.avatarRow.setOnClickListener(this)
        binding.genderRow.setOnClickListener(this)

        // This dialog is closed by showPersonInfo on a result or by handleGetInfoResult on
        // failure.
        showLoadingDialog()
        viewModel.loadMyInfo()
        loadAvatar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and cameraUri keeps its last value.
        if (resultCode != RESULT_OK) {
            return
        }
        when {
            TAKE_FROM_CAMERA_CODE == requestCode -> {
                //从摄像机返回
                if (cameraUri != null) {
                    startClipWithUri(cameraUri!!)
                }
            }
            // The crop screen returns the file path under "clipAvatarFilePath"; a missing key
            // yields null, which uploadAvatar catches.
            CLIP_AVATAR_ACTIVITY_CODE == requestCode && data != null -> {
                //裁剪完毕
                val result = data.extras
                val filePath = result?.getString("clipAvatarFilePath")
                LogUtils.info("back Myinfo avatar uri : $filePath ")
                //更新头像
                uploadAvatar(filePath)
            }
        }
    }

    override fun onClick(v: View?) {

        // Receives clicks from the avatar and gender rows registered in afterSetContentView, told
        // apart by view id.
        when (v?.id) {
            R.id.rl_my_info_avatar -> {
                val dialog = ActionSheetDialog(this@FTMyInfoActivity)
                val finalAvatarItems = arrayOf(
                    //头像调整的内容
                    getString(R.string.take_photo),
                    getString(R.string.take_from_album),
                    "取消"
                ).asList()

                // Index 0 starts the camera path and 1 the gallery path; index 2, the cancel
                // entry, matches no branch and does nothing.
                dialog.setItems(
                    finalAvatarItems,
                    ContextCompat.getColor(this@FTMyInfoActivity, R.color.text_primary)
                ) { which ->
                    when (which) {
                        0 -> requestCameraPermission()

                        1 -> requestStoragePermission()
                    }
                }
                dialog.show()
            }
            R.id.rl_my_info_gender -> {
                val genders = listOf("男", "女", "取消")
                val dialog = ActionSheetDialog(this@FTMyInfoActivity)
                // A choice here changes only the label; genderType on person is updated when
                // saveInfo reads that label.
                dialog.setItems(genders,
                    ContextCompat.getColor(this@FTMyInfoActivity, R.color.text_primary)
                ) { which ->
                    when (which) {
                        0 -> binding.genderText.setText("男")
                        1 -> binding.genderText.setText("女")
                    }
                }
                dialog.show()
            }
        }
    }
}

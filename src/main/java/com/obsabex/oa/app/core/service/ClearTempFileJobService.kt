package com.obsabex.oa.app.core.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.obsabex.oa.app.utils.CameraFileUtil
import com.obsabex.oa.app.utils.LogUtils
import java.io.File

/**
 * The daily job that deletes the temporary files: the picked and cropped files copied to the
 * cache folder.
 */
class ClearTempFileJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        Thread {
            val folder = File(CameraFileUtil.getCacheDirPath(this))
            folder.listFiles()?.forEach { it.deleteRecursively() }
            LogUtils.d("temporary files cleared in ${folder.absolutePath}")
            jobFinished(params, false)
        }.start()
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = true
}

package com.obsabex.oa.app.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Asks for runtime permissions through a headless PermissionRequestFragment added to the activity,
 * and folds the answers into one PermissionResult. Below Android 6 every permission is granted.
 */
class PermissionRequester(private val activity: Activity) {

    companion object {
        private const val FRAGMENT_TAG = "PermissionRequestFragment"
    }

    fun isGranted(permission: String): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Emits one PermissionResult once all the permissions are answered: granted when all are,
     * shouldShowRequestPermissionRationale when any is, and the names not granted.
     */
    fun request(vararg permissions: String): Observable<PermissionResult> {
        val answers = ArrayList<Observable<Permission>>()
        val toRequest = ArrayList<String>()
        val fragment = if (permissions.all { isGranted(it) }) null else fragment()
        for (permission in permissions) {
            if (fragment == null || isGranted(permission)) {
                answers.add(Observable.just(Permission(permission, true, false)))
            } else {
                val subject: Observable<Permission> = fragment.getSubject(permission)
                    ?: PublishSubject.create<Permission>().also {
                        fragment.putSubject(permission, it)
                        toRequest.add(permission)
                    }
                answers.add(subject)
            }
        }
        if (fragment != null && toRequest.isNotEmpty()) {
            fragment.requestPermission(toRequest.toTypedArray())
        }
        return Observable.merge(answers).toList().map { results ->
            PermissionResult(
                results.all { it.granted },
                results.any { it.shouldShowRequestPermissionRationale },
                results.filter { !it.granted }.map { it.name }
            )
        }
    }

    private fun fragment(): PermissionRequestFragment {
        val manager = activity.fragmentManager
        var fragment = manager.findFragmentByTag(FRAGMENT_TAG) as PermissionRequestFragment?
        if (fragment == null) {
            fragment = PermissionRequestFragment()
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss()
            manager.executePendingTransactions()
        }
        return fragment
    }
}

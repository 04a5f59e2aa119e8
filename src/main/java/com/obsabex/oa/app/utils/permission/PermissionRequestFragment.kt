/*
 * Asks for runtime permissions from a retained fragment and reports each answer through a subject
 * kept for each permission name. A caller stores a PublishSubject under a permission name with
 * putSubject and then calls requestPermission. When results come back with the matching request
 * code, each stored subject is removed, sent one Permission value and completed. Names that have
 * no subject are only logged. Every request uses the same code, so answers to separate calls can
 * be told apart only by permission name.
 */
package com.obsabex.oa.app.utils.permission

import android.annotation.TargetApi
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import rx.subjects.PublishSubject

class PermissionRequestFragment : Fragment() {

    /**
     * This one code is shared by every request, and results that carry any other code are ignored.
     */
    private val requestCode = 10024

    private val subjects = hashMapOf<String, PublishSubject<Permission>>()

    @TargetApi(Build.VERSION_CODES.M)
    fun isPermissionGranted(permission: String): Boolean {
        return activity!!.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun isPermissionRevoked(permission: String): Boolean {
        return activity!!.packageManager.isPermissionRevokedByPolicy(permission, activity!!.packageName)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermission(permissions: Array<String>) {
        requestPermissions(permissions, requestCode)
    }

    fun getSubjects(): HashMap<String, PublishSubject<Permission>> {
        return subjects
    }

    fun getSubject(permission: String): PublishSubject<Permission>? {
        return subjects[permission]
    }

    fun putSubject(
        permission: String,
        subject: PublishSubject<Permission>
    ): PublishSubject<Permission>? {
        // Returns the subject that was stored under this name before, or null; the old subject is
        // replaced without being completed.
        return subjects.put(permission, subject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is not destroyed on configuration changes, so the subject map stays
        // alive until results arrive.
        this.retainInstance = true
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {
            var i = 0
            val size = permissions.size
            while (i < size) {
                val permission = permissions[i]
                val publishSubject = getSubjects()[permission]
                if (publishSubject != null) {
                    Log.d("permissionFragment", "subject is here $permission")
                    // The subject is removed before it emits, so a later result for the same name
                    // finds nothing unless a subject is put again.
                    getSubjects().remove(permission)
                    publishSubject.onNext(
                        Permission(
                            permission,
                            grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permission)
                        )
                    )
                    publishSubject.onCompleted()
                } else {
                    Log.e("permissionFragment", "subject is null $permission")
                }
                i++
            }
        }
    }
}

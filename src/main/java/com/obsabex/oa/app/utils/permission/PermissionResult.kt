/*
 * Sums up a request: overall grant, rationale flag and the names that were denied.
 */
package com.obsabex.oa.app.utils.permission

data class PermissionResult(val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean, val deniedPermissions: List<String>)

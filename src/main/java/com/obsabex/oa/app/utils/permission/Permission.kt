/*
 * Carries one permission's name, grant state and rationale flag.
 */
package com.obsabex.oa.app.utils.permission

data class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)

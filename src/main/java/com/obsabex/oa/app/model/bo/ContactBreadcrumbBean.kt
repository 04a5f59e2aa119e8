package com.obsabex.oa.app.model.bo

/**
 * One level of a contact browser's breadcrumbs: the key that loads it, the name shown, its depth.
 */
data class ContactBreadcrumbBean(val key: String, val name: String, val level: Int)

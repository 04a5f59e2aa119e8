/*
 * Toolbar settings that the base fragments read when binding a toolbar: title string ids or text,
 * color resource ids, title gravity and back icon.
 */
package com.obsabex.base.bean

class ToolbarOptions(
    val titleId: Int = 0,
    val titleSubId: Int = 0,
    var titleString: String = "",
    var titleSubString: String = "",
    var titleColor: Int = 0,
    var titleSubColor: Int = 0,
    var titleGravity: UIGravityEnum = UIGravityEnum.CENTER,
    // accepted but not stored
    backgroundColor: Int = 0,
    var navigationIcon: Int = 0,
    var isShowBack: Boolean = false
)

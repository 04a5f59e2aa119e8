/*
 * Title placement; the fragments apply colors and right text only in CENTER.
 */
package com.obsabex.base.bean

enum class UIGravityEnum {
    LEFT,
    CENTER;
}

/*
 * Pick modes; PicturePickActivity picks one from the integer code in its launch extras.
 */
package com.obsabex.oa.app.utils.pick

enum class PickTypeMode(val value: Int) {
    Picture(0),
    File(1),
    FileWithMedia(2),
}

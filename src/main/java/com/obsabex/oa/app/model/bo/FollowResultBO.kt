package com.obsabex.oa.app.model.bo

/**
 * The answer to a follow or unfollow: result is the server's, isFollow the state before the request.
 */
class FollowResultBO {
    var result: Boolean = false
    var isFollow: Boolean = false
    var id: String = ""
}

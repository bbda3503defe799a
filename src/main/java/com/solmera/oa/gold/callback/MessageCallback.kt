package com.solmera.oa.gold.callback

/**
 * Receives taps from message rows to open a task by id, like by id, or start a reply.
 */
interface MessageCallback {
    fun clickTaskDetail(taskId: String)
    fun clickLike(id: String)
    fun clickComment(taskId: String, reply_comment_id: String, reply_uid: String, pId: String, replyName: String)
}

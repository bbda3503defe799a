/*
 * Serializable holder of two integer flags, both starting at 0 until a parsed response sets them.
 */
package com.solmera.data.model.model;

import java.io.Serializable;

/**
 * 工作周报
 */

public class WorkReport implements Serializable
{
    private static final long serialVersionUID = 9571102310L;
    public int is_manager = 0; //是否是管理人员
    public int is_has_view_pri = 0; //是否拥有周报查看权限

}

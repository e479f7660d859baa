/*
 * Exposes a task's group name, with a shared default group constant.
 */
package com.lc.stl.thread.task;

public interface IGroup
{
    /**
     * 默认分组
     */
    String DEFAULT_GROUP_NAME = "dg";

    /**
     *
     * @return 任务组名
     */
    String groupName();

}

package com.obsabex.oa.app.core.component.enums;

/**
 * The kinds of work the task search looks in (the office centre's tabs, in tab order).
 */
public enum WorkTypeEnum {
    All,
    Task,
    TaskCompleted,
    READ,
    ReadCompleted
}

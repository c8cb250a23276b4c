package com.quanovel.library.task;

/**
 * 一批任务的标识
 */
public class TaskKey {
}

package com.welririx.skin.util.task.template;

/**
 *  代办的任务
 * */
public interface ITask {
    /**
     * 干活，根据需求设计不同的实现
     * @return true: 继续干活的标识
     * */
    boolean doWork();
}

package com.welririx.skin.util.task.template;

/**
 * 任务队列结束要做的事
 * */
public interface ITaskQueueObserver {
    /**
     * 任务队列的执行结果，需要观察者来进一步处理
     * @param success true：任务队列正常执行完成（不一定成功）
     * */
    void accept(boolean success);
}

package com.welririx.skin.util.task.template;

/**
 * State codes are consecutive from 1 << 12: NEW 4096, RUNNING 4097, DESTROYED 4098. beginTask,
 * then and execute each return a queue, so calls can chain.
 */
public interface ITaskQueue {
    /**
     * 新生，准备入职
     * */
    int NEW = 1 << 12;
    /**
     * 已经入职，已经分配工作任务，可以开始干活
     * */
    int RUNNING = (1 << 12) + 1;
    /**
     * 被开除
     * */
    int DESTROYED = (1 << 12) + 2;
    /**
     * 将待办任务加入队列的执行者
     * @return 执行者
     * */
    ITaskQueue beginTask(ITask todo);

    /**
     * 将下一个可执行的任务加入队列
     * @param next 下一个可执行的任务
     * @return 执行者
     * */
    ITaskQueue then(ITask next);

    /**
     * 开始执行
     * @return 执行者
     * */
    ITaskQueue execute();

    /**
     * 终止任务，内部处理中断，留给外部用
     * */
    void abort();

    /**
     * 返回id
     * @return 生成的id
     * */
    String getId();

    /**
     * 完成任务，需要观察者来进一步处理
     * */
    void whenComplete(ITaskQueueObserver observing);
}

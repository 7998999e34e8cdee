package com.welririx.skin.util.task;

import android.os.Handler;
import android.os.Looper;

import com.welririx.skin.util.task.template.ITask;
import com.welririx.skin.util.task.template.ITaskQueue;
import com.welririx.skin.util.task.template.ITaskQueueObserver;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Runs its tasks one after another on the main thread, one task per message. A task that returns false ends
 * the queue early; the observer then hears success, as after the last task. An abort or a task that throws
 * ends it with failure.
 */
public final class TaskQueueManager implements ITaskQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String id = UUID.randomUUID().toString();
    private final ArrayDeque<ITask> tasks = new ArrayDeque<>();
    private int state = NEW;
    private ITaskQueueObserver observer;

    @Override
    public ITaskQueue beginTask(ITask todo) {
        tasks.clear();
        tasks.add(todo);
        return this;
    }

    @Override
    public ITaskQueue then(ITask next) {
        tasks.add(next);
        return this;
    }

    @Override
    public ITaskQueue execute() {
        if (state == NEW) {
            state = RUNNING;
            MAIN.post(() -> runQueued(this));
        }
        return this;
    }

    @Override
    public void abort() {
        if (state != DESTROYED) {
            finish(false);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void whenComplete(ITaskQueueObserver observing) {
        observer = observing;
    }

    /** Runs the next task of the queue and posts the one after it. */
    public static void runQueued(TaskQueueManager queue) {
        if (queue.state != RUNNING) {
            return;
        }
        ITask task = queue.tasks.poll();
        if (task == null) {
            queue.finish(true);
            return;
        }
        boolean goOn;
        try {
            goOn = task.doWork();
        } catch (RuntimeException e) {
            queue.finish(false);
            throw e;
        }
        if (queue.state != RUNNING) {
            return;
        }
        if (goOn && !queue.tasks.isEmpty()) {
            MAIN.post(() -> runQueued(queue));
        } else {
            queue.finish(true);
        }
    }

    private void finish(boolean success) {
        state = DESTROYED;
        tasks.clear();
        if (observer != null) {
            observer.accept(success);
        }
    }
}

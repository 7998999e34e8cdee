package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;

/**
 * Base Runnable whose run calls doWork and stores either success or the thrown Throwable in
 * future. The static cancelWorkChain walks a work spec and its dependents in first-in, first-out
 * order. It calls l on every one that is neither SUCCEEDED nor FAILED, then has the processor
 * cancel the root id and notifies each listener in workManager.e.
 */
public abstract class WorkCancelRunnable implements Runnable {
    public final Q41 future = new Q41();

    public static void cancelWorkChain(Rw2 workManager, String workSpecId) {
        WorkDatabase workDatabase = workManager.c;
        lx2 workSpecDao = workDatabase.f();
        VV dependencyDao = workDatabase.a();
        LinkedList toProcess = new LinkedList<>();
        toProcess.add(workSpecId);
        // An id reachable through two dependency paths is visited twice.
        while (!toProcess.isEmpty()) {
            String id = (String) toProcess.remove();
            Nw2.b state = workSpecDao.i(id);
            if (state != ((Nw2.b) null).SUCCEEDED && state != ((Nw2.b) null).FAILED) {
                workSpecDao.l(id);
            }
            toProcess.addAll(dependencyDao.a(id));
        }
        tt1 processor = workManager.f;
        Tx2 removed;
        // Recording the id and calling b both happen under processor.k, while tt1.d runs after the
        // lock is released.
        synchronized (processor.k) {
            fH0.d().a(tt1.l, "Processor cancelling " + workSpecId);
            processor.i.add(workSpecId);
            removed = processor.b(workSpecId);
        }
        tt1.d(workSpecId, removed, 1);
        for (iK1 listener : workManager.e) {
            listener.b(workSpecId);
        }
    }

    @Override
    public final void run() {
        Q41 future = this.future;
        try {
            doWork();
            future.a(M41.a);
            return;
        } catch (Throwable throwable) {
            future.a(new M41.a.a_2(throwable));
            return;
        }
    }

    public abstract void doWork();
}

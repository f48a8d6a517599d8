/* Stand-in for Play services' task implementation. A task completes once, with a result or an
   error; what waits on it then runs on the executor it was given. */
package c.b.a.a.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class c0<T> extends h<T> {

    public boolean complete;

    public T result;

    public Exception error;

    public final List<Runnable> waiting = new ArrayList<>();

    // a task that has its result already
    public static <T> c0<T> m(T result) {
        c0<T> task = new c0<>();
        task.n(result, null);
        return task;
    }

    // completes the task
    public void n(T result, Exception error) {
        // A second completion overwrites the outcome here; Play services' tasks throw when
        // completed twice.
        List<Runnable> ready;
        synchronized (this) {
            this.result = result;
            this.error = error;
            complete = true;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    void then(Executor executor, Runnable runnable) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(runnable));
                return;
            }
        }
        executor.execute(runnable);
    }

    // takes over the outcome of another task
    <R> void follow(h<R> task, c0<R> next) {
        c0<R> other = (c0<R>) task;
        other.then(Runnable::run, () -> next.n(other.result, other.error));
    }

    @Override
    public synchronized boolean j() {
        return complete && error == null;
    }

    @Override
    public <R> h<R> f(Executor executor, a<T, R> continuation) {
        c0<R> next = new c0<>();
        then(executor, () -> {
            try {
                follow(continuation.a(this), next);
            } catch (RuntimeException e) {
                next.n(null, e);
            }
        });
        return next;
    }

    // onSuccessTask: a failure passes on without running the continuation
    public <R> h<R> k(Executor executor, g<T, R> continuation) {
        c0<R> next = new c0<>();
        then(executor, () -> {
            if (!j()) {
                next.n(null, error);
                return;
            }
            try {
                follow(continuation.a(result), next);
            } catch (RuntimeException e) {
                next.n(null, e);
            }
        });
        return next;
    }

    // addOnCompleteListener
    public h<T> b(Executor executor, c_2<T> listener) {
        then(executor, () -> listener.a(this));
        return this;
    }

    @Override
    public h<T> d(Executor executor, e<? super T> listener) {
        then(executor, () -> {
            if (j()) {
                listener.a(result);
            }
        });
        return this;
    }
}

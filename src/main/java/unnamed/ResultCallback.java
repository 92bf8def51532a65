/*
 * Reports the outcome of a future to the listener held by the owner's request monitor, passing the
 * request along so success or failure is tied to it.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public final class ResultCallback implements FutureCallback
{
    public final PendingRequest owner;
    public final RequestInfo request;

    public ResultCallback(PendingRequest owner, RequestInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object obj) {
        RequestMonitor.listenerOf(this.owner.monitor).onRequestSucceeded(this.request);
    }

    @Override
    public final void onFailure(Throwable th) {
        RequestMonitor.listenerOf(this.owner.monitor).onRequestFailed(this.request, th);
    }
}

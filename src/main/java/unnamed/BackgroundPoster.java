/*
 * Hands each event to the bus's executor: dispatch queues a pending post and submits this
 * runnable, and each run takes one post off the queue and delivers it through the bus.
 */
package unnamed;

class BackgroundPoster implements Runnable, Subscriber {
    private final EventBus eventBus;
    private final PendingPostQueue pendingPostQueue;

    BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        this.pendingPostQueue = new PendingPostQueue();
    }

    @Override // unnamed.Subscriber
    public void dispatch(Subscription subscription, Object event) {
        this.pendingPostQueue.enqueue(PendingPost.obtainPendingPost(subscription, event));
        // Enqueueing before submitting keeps one queued post for each submitted run; a run that
        // finds the queue empty throws.
        this.eventBus.getExecutorService().execute(this);
    }

    @Override // java.lang.Runnable
    public void run() {
        PendingPost poll = this.pendingPostQueue.poll();
        if (poll != null) {
            this.eventBus.invokeSubscriber(poll);
            return;
        }
        throw new IllegalStateException("No pending post available");
    }
}

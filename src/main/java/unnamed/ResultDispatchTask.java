/*
 * Runnable that, when run, passes the stored callback to the dispatcher with Priority.HIGH.
 */
package unnamed;

final class ResultDispatchTask implements Runnable {

    private final Listener2 callback;
    private final Dispatcher dispatcher;

    public ResultDispatchTask(Listener2 callback, Dispatcher dispatcher) {
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.dispatch(callback, Priority.HIGH);
    }
}

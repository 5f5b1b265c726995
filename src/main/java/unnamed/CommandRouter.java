/*
 * Records every event in the state store first, then sends commands to the dispatcher's handler
 * and query values to its query method; other events only update state.
 */
package unnamed;

public class CommandRouter implements Listener {
    private final StateStore state;
    private final Dispatcher2 dispatcher;

    public CommandRouter() {
        this.state = new StateStore();
        this.dispatcher = Dispatcher2.create();
        // Runs only after both fields are assigned, since dispatch uses state and dispatcher.
        dispatch(INITIAL);
    }

    @Override
    public void dispatch(final Event event) {
        state.update(event);
        if (event instanceof Event.Command) {
            dispatcher.handle((Event.Command) event);
        } else if (event instanceof Event.Query) {
            dispatcher.query(((Event.Query) event).getValue());
        }
    }
}

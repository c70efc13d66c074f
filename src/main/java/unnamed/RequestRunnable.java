/*
 * When run, copies the request's name and id into a new Record and passes it, with the request's
 * options, to the owner's client for execution.
 */
package unnamed;

/** Provides a {@link Runnable} to make request. */
public final class RequestRunnable implements Runnable {
    public final Owner owner;

    public final CallOptions.RequestBuilder request;

    public RequestRunnable(Owner owner, CallOptions.RequestBuilder request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
    	owner.client.execute(
        	Record.builder()
        		.setName(this.request.getName())
        		.setId(this.request.getId())
        		.build(),
        	this.request.getOptions());
    }
}

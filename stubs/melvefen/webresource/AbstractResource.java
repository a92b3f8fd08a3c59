package melvefen.webresource;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Stand-in for the desktop POS program's melvefen.webresource.AbstractResource, the base of its
 * JAX-RS resources: only the reply builder they call.
 */
public abstract class AbstractResource {
	protected Response getResponse(String entity, Response.Status status, MediaType type) {
		return Response.status(status).entity(entity).type(type).build();
	}
}

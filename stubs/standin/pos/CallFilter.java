package standin.pos;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

/** The stand-in POS back end's gate: logs each call (method and path) to stdout and answers 401 unless it carries the web user's Basic credentials. */
@PreMatching
public class CallFilter implements ContainerRequestFilter {
	private final String expected;

	CallFilter(String user, String password) {
		expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void filter(ContainerRequestContext request) {
		String query = request.getUriInfo().getRequestUri().getRawQuery();
		System.out.println(request.getMethod() + " " + request.getUriInfo().getRequestUri().getRawPath() + (query == null ? "" : "?" + query));
		if (!expected.equals(request.getHeaderString(HttpHeaders.AUTHORIZATION))) {
			System.out.println("  401: wrong or no credentials");
			request.abortWith(Response.status(Response.Status.UNAUTHORIZED).header(HttpHeaders.WWW_AUTHENTICATE, "Basic realm=\"ServerMate\"").build());
		}
	}
}

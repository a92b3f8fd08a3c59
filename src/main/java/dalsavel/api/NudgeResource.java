/*
 * Declares a JAX-RS endpoint at customer/nudge that accepts a POST with an XML or JSON
 * NudgeRequest body plus the raw Authorization header value, and returns whatever Response the
 * implementation builds.
 */
package dalsavel.api;

import au.com.melvefen.xmlintegration.dalsavel.NudgeRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("customer")
public interface NudgeResource {

    @POST
    @Path("nudge")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Response nudge(@HeaderParam("Authorization") String xMelveFenToken, NudgeRequest data);

}

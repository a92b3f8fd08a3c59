/*
 * Declares three JAX-RS POST endpoints under pos/v1/pay/{storeId}. Each one reads the
 * Authorization header and the storeId path segment and exchanges XML or JSON, and an implementing
 * class supplies the behaviour.
 */
package greenback.api;

import au.com.melvefen.xmlintegration.greenback.GreenBackRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The {storeId} template in this class-level path is shared by every method, and each binds it to
 * its posId parameter.
 */
@Path("pos/v1/pay/{storeId}")
public interface GreenBackResource {

    /**
     * Unlike the other two endpoints, login takes its body as an unparsed String rather than a
     * GreenBackRequest.
     */
    @POST
    @Path("login")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Response doLogin(@HeaderParam("Authorization") String xMelveFenToken, @PathParam("storeId") String posId, String data);

    @POST
    @Path("preauth")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Response doPreauth(@HeaderParam("Authorization") String xMelveFenToken, @PathParam("storeId") String posId, GreenBackRequest data);

    @POST
    @Path("payattable")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    Response doPayAtTable(@HeaderParam("Authorization") String xMelveFenToken, @PathParam("storeId") String posId, GreenBackRequest data);

}

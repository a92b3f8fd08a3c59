/*
 * Declares the JAX-RS contract for pay-at-table operations: authorising a user, locking an
 * account, listing open accounts and applying a payment, each bound to a storeId path parameter.
 * The three POST methods take an XML or JSON request body, and every method returns a raw
 * Response, so the implementing class chooses the status and entity.
 */
package payback.api.payattable;

import au.com.jaltavo.xmlintegration.payattable.PaTAccountRequest;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;
import au.com.jaltavo.xmlintegration.payattable.PaTUser;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The PayAtTable HTTP API.
 *
 */
public interface PayAtTableResource
{
    /**
     * The unannotated PaTUser parameter is the request entity, unmarshalled from XML or JSON
     * according to the Content-Type.
     */
    @POST
    @Consumes( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Produces( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Path( "authoriseUser" )
    Response authoriseUser( @PathParam( "storeId" ) String storeId,
                                      PaTUser user );
    @POST
    @Consumes( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Produces( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Path( "lockAccount" )
    Response lockAccount( @PathParam( "storeId" ) String storeId,
                                     PaTAccountRequest account );

    /**
     * accountType arrives as null when the query string omits it, since no default value is
     * declared.
     */
    @GET
    @Consumes( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Produces( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Path( "getOpenAccounts" )
    Response getOpenAccounts( @PathParam( "storeId" ) String storeId,
                               @QueryParam( "accountType" ) String accountType );

    /**
     * The payment result body is passed unchanged to the implementation.
     */
    @POST
    @Consumes( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Produces( { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON } )
    @Path( "applyPayment" )
    Response applyPayment( @PathParam( "storeId" ) String storeId,
                                      PaTPaymentResult paymentRequest );
}

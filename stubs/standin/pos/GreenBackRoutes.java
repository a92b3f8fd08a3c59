package standin.pos;

import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import melvefen.webresource.adyen.AdyenTransactionResource;

/**
 * The stand-in POS back end's GreenBack paths, /GreenBack/greenback/pos/{version}/ (any version):
 * the ping, and per store (RB{storeId}) the pay-at-table API, the first commit's
 * AdyenTransactionResource, and the Linkly and Oolio clouds.
 */
@Path("GreenBack/greenback/pos/{version}")
public class GreenBackRoutes {
	private final StandInPos pos;

	GreenBackRoutes(StandInPos pos) {
		this.pos = pos;
	}

	/** Plain text, whatever the caller accepts: the app asks for JSON. */
	@GET
	@Path("ping/pingserver")
	public Response ping() {
		return Response.ok(pos.data.venue + " - Version " + pos.data.version, MediaType.TEXT_PLAIN_TYPE).build();
	}

	@Path("pat/RB{storeId}")
	public PayAtTableService payAtTable(@PathParam("storeId") String storeId) {
		checkStore(storeId);
		return pos.payAtTable;
	}

	@Path("adyen/RB{storeId}")
	public AdyenTransactionResource adyen(@PathParam("storeId") String storeId) {
		checkStore(storeId);
		return new AdyenTransactionResource();
	}

	@Path("linkly/RB{storeId}")
	public LinklyCloud linkly(@PathParam("storeId") String storeId) {
		checkStore(storeId);
		return pos.linkly;
	}

	@Path("oolio/RB{storeId}")
	public OolioCloud oolio(@PathParam("storeId") String storeId) {
		checkStore(storeId);
		return pos.oolio;
	}

	private void checkStore(String storeId) {
		for (PosData.Store store : pos.data.stores)
			if (store.id.equals(storeId))
				return;
		throw new NotFoundException("No store " + storeId);
	}
}

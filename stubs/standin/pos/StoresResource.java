package standin.pos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/** Stand-in for RedBack's control centre store list, /RedBack/controlcentre/admin/stores: {"Store":[{"@StoreId":..,"@Label":..}]}. */
@Path("RedBack/controlcentre/admin/stores")
public class StoresResource {
	private final StandInPos pos;

	StoresResource(StandInPos pos) {
		this.pos = pos;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getStores() {
		List<Map<String, String>> stores = new ArrayList<Map<String, String>>();
		for (PosData.Store store : pos.data.stores) {
			Map<String, String> entry = new LinkedHashMap<String, String>();
			entry.put("@StoreId", store.id);
			entry.put("@Label", store.label);
			stores.add(entry);
		}
		return PayAtTableService.json(Collections.singletonMap("Store", stores));
	}
}

package melvefen.database.inventory;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the desktop POS program's inventory item unit record (melvefen.database.inventory.InventoryItemUnit):
 * only its tax codes, each given as its rate (0.1 for 10% GST).
 */
public class InventoryItemUnit {
	private final List<Double> taxCodes;

	public InventoryItemUnit(Double... taxRates) {
		this.taxCodes = Arrays.asList(taxRates);
	}

	public List<Double> getTaxCodes() {
		return taxCodes;
	}
}

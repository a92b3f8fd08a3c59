package melvefen.database.sales;

/** Stand-in for the desktop POS program's account printer (melvefen.database.sales.SimplePrintAccount); there is no printer here. */
public class SimplePrintAccount {
}

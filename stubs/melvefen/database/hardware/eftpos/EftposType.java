package melvefen.database.hardware.eftpos;

/** Stand-in for the desktop POS program's kinds of EFTPOS integration (melvefen.database.hardware.eftpos.EftposType). */
public enum EftposType {
	ADYEN
}

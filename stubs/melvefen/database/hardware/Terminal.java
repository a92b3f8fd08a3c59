package melvefen.database.hardware;

/**
 * Stand-in for the desktop POS program's till record (melvefen.database.hardware.Terminal): only
 * the ServerMate till, which the web resources book their sales on, and its current shift number.
 */
public class Terminal {
	private static final Terminal SERVER_MATE = new Terminal("ServerMate");

	private final String label;
	private int shift = 1;

	private Terminal(String label) {
		this.label = label;
	}

	public static Terminal getServerMateTerminal() {
		return SERVER_MATE;
	}

	public Integer getShift() {
		return shift;
	}

	@Override
	public String toString() {
		return label;
	}
}

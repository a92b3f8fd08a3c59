package melvefen.database;

import java.time.LocalDate;

import melvefen.database.hardware.Terminal;
import melvefen.database.users.User;

/** Stand-in for the desktop POS program's melvefen.database.EventContext: who did something, at which till, on which trading day and shift. */
public class EventContext {
	private final Terminal terminal;
	private final User user;
	private final LocalDate tradingDay;
	private final Integer shift;

	public EventContext(Terminal terminal, User user) {
		this(terminal, user, LocalDate.now(), terminal.getShift());
	}

	public EventContext(Terminal terminal, User user, LocalDate tradingDay, Integer shift) {
		this.terminal = terminal;
		this.user = user;
		this.tradingDay = tradingDay;
		this.shift = shift;
	}

	@Override
	public String toString() {
		return user + " at " + terminal + ", " + tradingDay + " shift " + shift;
	}
}

package au.com.melvefen.persistence;

/** Stand-in for the desktop POS program's task type (au.com.melvefen.persistence.Executable): a task run by calling execute(). */
public abstract class Executable<T> {
	public abstract T execute();
}

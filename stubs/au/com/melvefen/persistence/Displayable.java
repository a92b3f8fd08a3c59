package au.com.melvefen.persistence;

/** Stand-in for the desktop POS program's au.com.melvefen.persistence.Displayable: an object shown by its label. */
public interface Displayable {
	String getLabel();
}

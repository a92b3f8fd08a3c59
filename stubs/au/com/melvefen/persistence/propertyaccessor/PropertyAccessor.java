package au.com.melvefen.persistence.propertyaccessor;

import au.com.melvefen.persistence.PropertiedObject;

/**
 * Stand-in for the desktop POS program's au.com.melvefen.persistence.propertyaccessor.PropertyAccessor:
 * reads one property from a PropertiedObject.
 */
public class PropertyAccessor {
	private final PropertiedObject.Property property;

	public PropertyAccessor(PropertiedObject.Property property) {
		this.property = property;
	}

	public PropertiedObject.Property getProperty() {
		return property;
	}

	@SuppressWarnings("unchecked")
	public <T> T resolveValue(PropertiedObject object) {
		return (T) object.getPropertyValue(property);
	}
}

package au.com.melvefen.persistence;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the desktop POS program's au.com.melvefen.persistence.PropertiedObject: an object
 * whose values are read by named, typed properties.
 */
public interface PropertiedObject {
	Properties getProperties();

	Object getPropertyValue(Property property);

	/** A named property of a given type. */
	class Property {
		private final String name;
		private final Class<?> type;

		public Property(String name, Class<?> type) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public Class<?> getType() {
			return type;
		}
	}

	/** The properties of an object, in order. */
	class Properties {
		private final List<Property> properties;

		public Properties(Property... properties) {
			this.properties = Arrays.asList(properties);
		}

		public Property[] asArray() {
			return properties.toArray(new Property[0]);
		}
	}
}

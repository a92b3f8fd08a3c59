package melvefen.jaxb.exporter.handlers.posdatabase.converters;

import java.awt.Color;

/**
 * Stand-in for the desktop POS program's export value converters
 * (melvefen.jaxb.exporter.handlers.posdatabase.converters.Converters): only the one for Color, which
 * writes "#rrggbb", or "#aarrggbb" when the colour is not opaque.
 */
public class Converters {
	public interface Converter<T> {
		String convertToString(T value);
	}

	private static final Converter<Color> COLOR = new Converter<Color>() {
		@Override
		public String convertToString(Color c) {
			return c.getAlpha() == 255 ? String.format("#%06x", c.getRGB() & 0xFFFFFF) : String.format("#%08x", c.getRGB());
		}
	};

	@SuppressWarnings("unchecked")
	public static <T> Converter<T> getConverterFor(Class<T> type) {
		if (type == Color.class)
			return (Converter<T>) COLOR;
		throw new IllegalArgumentException("No converter for " + type);
	}
}

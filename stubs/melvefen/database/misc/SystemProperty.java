package melvefen.database.misc;

import melvefen.database.misc.enums.MelveFenFont;

/**
 * Stand-in for the desktop POS program's system settings record (melvefen.database.misc.SystemProperty):
 * only the language support setting, which names the font for that language.
 */
public class SystemProperty {
	private static final SystemProperty instance = new SystemProperty();

	private final LanguageSupport languageSupport = LanguageSupport.ENGLISH;

	public static SystemProperty getInstance() {
		return instance;
	}

	public LanguageSupport getLanguageSupport() {
		return languageSupport;
	}

	public enum LanguageSupport {
		ENGLISH(MelveFenFont.NOTO_SANS_REGULAR);

		private final MelveFenFont font;

		LanguageSupport(MelveFenFont font) {
			this.font = font;
		}

		public String getFontName() {
			return font.toString();
		}
	}
}

package melvefen.database.misc.enums;

/**
 * Stand-in for the desktop POS program's enum of bundled fonts (melvefen.database.misc.enums.MelveFenFont):
 * toString gives the font's file name under /utils/fonts/.
 */
public enum MelveFenFont {
	NOTO_SANS_REGULAR("NotoSans-Regular.ttf");

	private final String fileName;

	MelveFenFont(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		return fileName;
	}
}

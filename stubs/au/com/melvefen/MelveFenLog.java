package au.com.melvefen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for the desktop POS program's au.com.melvefen.MelveFenLog: its shared log4j 2 Logger. */
public class MelveFenLog {
	public static final Logger LOG = LogManager.getLogger(MelveFenLog.class);
}

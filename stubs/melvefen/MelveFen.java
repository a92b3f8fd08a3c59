package melvefen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the desktop POS program's main class melvefen.MelveFen: only its application log,
 * a log4j 2 Logger (the callers use debug/info/warn/error and log(Level, ...)).
 */
public class MelveFen {
	public static final Logger LOG = LogManager.getLogger(MelveFen.class);
}

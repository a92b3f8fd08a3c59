package au.com.melvefen.util.macaddr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the desktop POS program's MAC address reader (au.com.melvefen.util.macaddr.MacAddressFromSystem):
 * reads the addresses the system lists under /sys/class/net, as upper-case hex without separators,
 * leaving out all-zero ones (loopback).
 */
public class MacAddressFromSystem {
	public List<String> getMacAddressFromSystem() {
		List<String> macs = new ArrayList<String>();
		File[] interfaces = new File("/sys/class/net").listFiles();
		if (interfaces == null)
			return macs;
		for (File iface : interfaces) {
			try {
				String mac = new String(Files.readAllBytes(new File(iface, "address").toPath())).trim()
						.replace(":", "").toUpperCase();
				if (!mac.isEmpty() && !mac.matches("0+"))
					macs.add(mac);
			} catch (IOException e) {
				// an interface without an address file is left out
			}
		}
		return macs;
	}
}

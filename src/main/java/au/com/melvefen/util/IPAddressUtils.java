package au.com.melvefen.util;

import au.com.melvefen.configuration.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvefen.MelveFen;

/**
 * Utilities to assist with getting IP addresses from the local host
 */
public class IPAddressUtils {

	/** The regular expression against we will match the IP address. */
	private static final Pattern IP_PATTERN = Pattern.compile("\\d\\d?\\d?\\.\\d\\d?\\d?\\.\\d\\d?\\d?\\.\\d\\d?\\d?");
	/**
	 * Only the length of this prefix is used: a response line no longer than it is treated as
	 * holding no address.
	 */
	private static final String CHECKIP_MESSAGE = "Current IP Address: ";
	private static final String CHECKIP_URL = "http://checkip.dyndns.org/";

	/** Returns the IP address of the host computer. */
	public static final @Deprecated String getIPAddress() {
		// Blocks on a network round trip to an external service and returns "" on any failure.
		return readCheckIpAddress();
	}

	private @Deprecated static String readCheckIpAddress() {
		String address = "";
		URL url = null;
		try {
			url = new URL(CHECKIP_URL);
		} catch (MalformedURLException e) {
			MelveFen.LOG.error("URL is malformed : " + CHECKIP_URL);
			// In debug mode a malformed URL fails loudly. Otherwise the caller just gets "".
			if (Config.isDebuging())
				throw new RuntimeException();
			return address;
		}
		String line = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			// Only the first line of the response is read. The address is expected on that line.
			line = reader.readLine();
		} catch (IOException e) {
			MelveFen.LOG.error("Unable to get IP Address " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					MelveFen.LOG.warn("Exception caught closing connection : ", e);
				}
			}
		}

		// With a null or too-short line the result stays "", so callers must treat "" as no
		// address.
		if (line != null && line.length() > CHECKIP_MESSAGE.length())
			address = findIpText(line);
		return address;
	}

	private IPAddressUtils() {
		// Throwing here stops reflective instantiation as well as normal construction.
		throw new IllegalAccessError("Utility class");
	}

	/**
	 * Use regular expressions to search the given string for an IP, if found, return it.
	 * 
	 * @param textToSearch
	 * @return empty string if couldn't find valid IP or the first IP we find.
	 */
	public static String findIpText(String textToSearch) {
		Matcher matcher = IP_PATTERN.matcher(textToSearch);
		if (matcher.find())
			return matcher.group();
		else
			return "";
	}

	/**
	 * Get a list of the local addresses (IPv4).
	 * 
	 * @return the local IPv4 addresses found
	 */
	public static List<InetAddress> getLocalAddresses() {
		List<InetAddress> allAddresses = new ArrayList<>();
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());
			boolean foundLoopbackHost = false;
			for (InetAddress anIp : addresses) {
				// only return IPv4 addresses
				if (!anIp.getHostAddress().contains(":")) {
					allAddresses.add(anIp);
					// A loopback address means the host name maps to a loopback entry, so the
					// host-name results can't be relied on.
					foundLoopbackHost |= anIp.isLoopbackAddress();
				}
			}
			// the host name resolved to a loopback address, so scan the network interfaces instead
			if (foundLoopbackHost) {
				// Once that mapping is seen, all host-name results are discarded and only
				// interface addresses are returned.
				allAddresses.clear();
				Enumeration<NetworkInterface> enu = NetworkInterface.getNetworkInterfaces();
				while (enu.hasMoreElements()) {
					NetworkInterface ni = enu.nextElement();
					// Virtual sub-interfaces, loopback interfaces and interfaces that are down
					// contribute nothing. IPv6 is dropped below by the colon test.
					if (!ni.isVirtual() && !ni.isLoopback() && ni.isUp()) {
						Enumeration<InetAddress> list = ni.getInetAddresses();
						while (list.hasMoreElements()) {
							InetAddress i = list.nextElement();
							if (!i.getHostAddress().contains(":"))
								allAddresses.add(i);
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure returns whatever was collected before it, which may be a partial or
			// empty list.
			MelveFen.LOG.error("Cannot obtain local IP addresses:" + e);
		}
		return allAddresses;
	}

	private static final String DISALLOWED_CHARS = "!\"#$%&'()*+,/:;<=>?@[\\]^`{|}~";

	/**
	 * Checks whether the given host name contains any character that is not allowed in a host name.
	 * 
	 * @param hostName
	 * @return true if it has invalid host name chars.
	 */
	public static boolean hasInvalidHostNameChars(String hostName) {

		// Dot, hyphen and underscore are not in the list, so they pass. A null name throws
		// NullPointerException.
		for (int i = 0; i < DISALLOWED_CHARS.length(); i++) {
			if (hostName.indexOf(DISALLOWED_CHARS.charAt(i)) != -1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Get a list of all IP addresses for a given host
	 * 
	 * @param host to perform lookup and check for numerical IP address or to lookup for DNS
	 * @return list of addresses found
	 */
	public static List<InetAddress> getAllAddressesForHost(String host) {
		List<InetAddress> allAddresses = new ArrayList<>();

		try {
			InetAddress[] addresses = InetAddress.getAllByName(host);
			// Arrays.asList gives a fixed-size list. The empty list returned on failure is an
			// ArrayList instead.
			allAddresses = Arrays.asList(addresses);
			MelveFen.LOG.info("Found " + allAddresses.size() + " IP addresses for host \"" + host + "\"\r\n" + ListUtils.listToString(allAddresses, ", "));
		} catch (Exception e) {
			MelveFen.LOG.warn("Failed to find IP addresses for host: " + host, e);
		}
		return allAddresses;
	}

}

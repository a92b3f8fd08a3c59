/*
 * Collects the hardware addresses of the host's network interfaces as uppercase hex strings
 * without separators, logging each one. Only interfaces that report an address are included, and
 * each sub-interface's address follows its parent's in the list. getFirstNonEmptyMac picks a
 * usable value from that list, while getMacAddressFromScript hands the lookup to
 * MacAddressFromSystem instead.
 */
package au.com.melvefen.util;

import au.com.melvefen.util.macaddr.MacAddressFromSystem;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melvefen.MelveFen;

public final class MACAddress {

   /**
    * Returns the MAC addresses of all network interfaces and their sub interfaces.
    * @return the list of MAC addresses, or null if an error occurred.
    */
   public static List<String> getMacAddress() {
      List<String> list = new ArrayList<>();
      try {
         // Sub-interfaces are visited only for parents that have a hardware address.
         for (NetworkInterface ni : getNetworkInterfaces()) {
            byte[] hardwareAddress = getHardwareAddress(ni);
            if (null != hardwareAddress) {
               String mac = getMacString(hardwareAddress);
               MelveFen.LOG.info("Network Interface: " + ni + ", MAC:" + mac + ", Up? " + isNetworkInterfaceUp(ni) + ", Virtual? " + ni.isVirtual());
               list.add(mac);
               addMacAddressesOfSubInterfaces(list, ni);
            }
         }
      } catch (Exception e) {
         // Any exception discards the partly built list, so callers get null rather than a partial
         // result.
         MelveFen.LOG.error("Exception caught attempting to obtain MAC address: " + e, e);
         return null;
      }
      return list;
   }

   private static List<NetworkInterface> getNetworkInterfaces() throws SocketException {
      return Collections.list((NetworkInterface.getNetworkInterfaces()));
   }

   private static void addMacAddressesOfSubInterfaces(List<String> list, NetworkInterface ni) {
      for (NetworkInterface subIface : Collections.list(ni.getSubInterfaces())) {
         byte[] hardwareAddress = getHardwareAddress(subIface);
         if (null != hardwareAddress) {
            String mac = getMacString(hardwareAddress);
            MelveFen.LOG.info("Sub Network Interface: " + subIface + ", MAC:" + mac + ", Up? " + isNetworkInterfaceUp(subIface) + ", Virtual? " + subIface.isVirtual());
            list.add(mac);
         }
      }
   }

   private static String getMacString(byte[] mac) {
      StringBuilder macAddressBuilder=new StringBuilder();
      for (int macIndex=0;macIndex<mac.length;macIndex++) {
         // %02X treats a byte as unsigned, so -86 becomes "AA" and 5 becomes "05", keeping two
         // digits per octet.
         String macOctet=String.format("%02X",mac[macIndex]);
         macAddressBuilder.append(macOctet);
      }
      return macAddressBuilder.toString();
   }

   private static byte[] getHardwareAddress(NetworkInterface ni) {
      byte[] mac = null;
      try {
         // A null result, from an interface with no readable address or after a logged
         // SocketException, makes callers skip that interface.
         mac = ni.getHardwareAddress();
      } catch (SocketException e) {
         MelveFen.LOG.error("Exception caught attempting to obtain MAC address of network interface "+ni+",exception:"+e, e);
      }
      return mac;
   }

   private static boolean isNetworkInterfaceUp(NetworkInterface ni) {
      boolean bUp = false;
      try {
         // The result is used only in log lines, so a failure just reports false.
         bUp = ni.isUp();
      } catch (SocketException e) {
         MelveFen.LOG.error("Exception caught attempting to check interface is up!"+e, e);
      }
      return bUp;
   }


   public static String getFirstNonEmptyMac() {
      List<String> macs = getMacAddress();
      if (macs != null) {
         for (String mac : macs) {
            if (!StringUtils.isEmpty(mac)) {
               // The substring check can span octets: "0A000000B1C2" contains "000000" and is
               // skipped. Null is returned if the lookup failed or no entry qualifies.
               if(!mac.contains("000000"))  {
                  return mac;
               }
            }
         }
      }
      return null;
   }

   public static List<String> getMacAddressFromScript() {
      MacAddressFromSystem macAddressFromSystem = new MacAddressFromSystem();
      return macAddressFromSystem.getMacAddressFromSystem();
   }
}

package melvefen.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the desktop POS program's melvefen.encryption.BlowfishEasy: Blowfish (CBC) through
 * javax.crypto, with the key made from the SHA-1 digest of the password. The text it writes is the
 * hex of a random 8-byte IV followed by the cipher text; decryptString gives null for text it
 * cannot decrypt.
 */
public class BlowfishEasy {
	private final SecretKeySpec key;

	public BlowfishEasy(String password) {
		try {
			key = new SecretKeySpec(MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String encryptString(String plainText) {
		try {
			byte[] iv = new byte[8];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			byte[] all = Arrays.copyOf(iv, iv.length + body.length);
			System.arraycopy(body, 0, all, iv.length, body.length);
			StringBuilder hex = new StringBuilder();
			for (byte b : all)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String decryptString(String cipherText) {
		try {
			byte[] all = new byte[cipherText.length() / 2];
			for (int i = 0; i < all.length; i++)
				all[i] = (byte) Integer.parseInt(cipherText.substring(2 * i, 2 * i + 2), 16);
			Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 8));
			return new String(cipher.doFinal(all, 8, all.length - 8), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}

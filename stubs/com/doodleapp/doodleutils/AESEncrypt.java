package com.doodleapp.doodleutils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for com.doodleapp.doodleutils.AESEncrypt (the doodle utility library is not served by
 * any registry): AES-128/CBC with a fixed app key, the cipher text carried as Base64, so a stored
 * value round-trips. An empty string stays empty both ways.
 */
public class AESEncrypt {
	private static final byte[] KEY = "pet.rescue.coins".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "legend.tapfrenzy".getBytes(StandardCharsets.UTF_8);

	public static String getEncryptedBase64String(String plain) {
		if (plain == null || plain.length() == 0)
			return "";
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
	}

	public static String getDecryptBase64String(String encrypted) {
		if (encrypted == null || encrypted.length() == 0)
			return "";
		return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
		}
	}
}

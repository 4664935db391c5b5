/*
 * Stand-in for the app's REST backend: the pictures of the seeded records (and of WeChat avatars)
 * are drawn here, since the backend's image store cannot be had. Each id gives its own colours; the
 * bytes are a plain RGB PNG (zlib data from java.util.zip), which BitmapFactory decodes.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

	private Png() {
	}

	/** a width x height picture: two colours made from the id, a disc of one on the other */
	static byte[] draw(String id, int width, int height) {
		int h = id.hashCode();
		int back = 0x404040 | (h & 0xBFBFBF);
		int front = ~back & 0xFFFFFF;
		byte[] raw = new byte[(width * 3 + 1) * height];
		int p = 0;
		int r = Math.min(width, height) / 3;
		for (int y = 0; y < height; y++) {
			raw[p++] = 0;
			for (int x = 0; x < width; x++) {
				int dx = x - width / 2;
				int dy = y - height / 2;
				int c = dx * dx + dy * dy <= r * r ? front : back;
				raw[p++] = (byte) (c >> 16);
				raw[p++] = (byte) (c >> 8);
				raw[p++] = (byte) c;
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(width);
			d.writeInt(height);
			d.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(idat);
			z.write(raw);
			z.close();
			chunk(out, "IDAT", idat.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}

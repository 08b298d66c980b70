/*
 * Stands in for a detail of the Android host that the JVM under Robolectric lacks: Android's
 * HttpURLConnection (OkHttp inside) percent-encodes characters a URL may not carry raw, such as the
 * braces and quotes of the JSON the app puts unencoded into a query ("?param={...}" of the version
 * check). The JVM's own connection sends them raw and the JDK server of the stand-in refuses them.
 * install() makes http URLs encode those characters on opening, as the device does.
 */
package stubserver;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

public class AndroidUrlEncoding {

	private static final String RAW = " \"<>{}|\\^`";

	/** Once a JVM; a second call (another Robolectric sandbox) finds the factory already set and leaves it. */
	public static void install() {
		try {
			// a URL made before the factory keeps the JVM's own handler, which the encoded URL is opened with
			final URL base = new URL("http://127.0.0.1/");
			URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL u) throws IOException {
					return new URL(base, encode(u.toString())).openConnection();
				}
			});
		} catch (Error | IOException e) {
			// already installed in this JVM
		}
	}

	static String encode(String url) {
		StringBuilder out = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c > 0x7e || c < 0x21 || RAW.indexOf(c) >= 0) {
				out.append('%').append(String.format("%02X", c));
			} else {
				out.append((char) c);
			}
		}
		return out.toString();
	}
}

/*
 * Callbacks that receive a URL, one of which also gets a target name.
 */
package unnamed;

import java.net.URL;

interface UrlCallback {
	void onLoad(URL url);

	void onLoadNamed(URL url, String targetName);
}

/*
 * Reads plugin/plugin_config.xml from the app assets, takes the attributes of its first plugin
 * element, and later instantiates the named class by reflection. loadConfig must succeed first;
 * until then pluginName is null and newPluginInstance returns null. Both methods share the
 * singleton's pluginName field.
 */
package com.ld.sdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginConfigLoader {
	private static PluginConfigLoader instance = null;
	private String supportedPlugin;
	private String pluginName;

	private PluginConfigLoader() {
	}

	public static synchronized PluginConfigLoader getInstance() {
		if (instance == null) {
			instance = new PluginConfigLoader();
		}
		return instance;
	}

	// Reads an asset file into a single string with line breaks removed
	private static String readAssetFile(Context context, String filePath) {
		InputStreamReader isrdr = null;
		BufferedReader brdr = null;
		try {
			isrdr = new InputStreamReader(context.getAssets().open(filePath));
			brdr = new BufferedReader(isrdr);
			StringBuilder sb = new StringBuilder();
			do {
				String line = brdr.readLine();
				if (line == null) {
					return sb.toString();
				}
				sb.append(line);
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing asset, yields null, which loadConfig reports as a
			// load failure.
			return null;
		} finally {
			// Closing the buffered reader also closes the wrapped stream reader, so the second
			// close has nothing left to release.
			if (brdr != null) {
				try {
					brdr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isrdr != null) {
				try {
					isrdr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Object newPluginInstance(Context context) {
		if (this.pluginName == null)
			return null;
		try {
			// The class must be loadable and have an accessible no-argument constructor; otherwise
			// the exception is printed and null is returned.
			Class pluginClass = Class.forName(this.pluginName);
			return pluginClass.getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean loadConfig(Context context) {
		String xml = readAssetFile(context, "plugin/plugin_config.xml");
		if (xml == null) {
			Log.e("LdMgUtil", "fail to load plugin_config.xml");
			return false;
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xml));
			for (int eventType = parser.getEventType();; eventType = parser
					.next()) {
				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				// Every event other than a plugin start tag is skipped, so the first plugin
				// element wins and later ones are never read.
				if ((eventType != XmlPullParser.START_TAG)
						|| (!"plugin".equals(parser.getName())))
					continue;
				// Attributes are taken by position, not by name: the first is the class name to
				// load and the second the supported-plugin label, so their order in the XML
				// matters.
				this.pluginName = parser.getAttributeValue(0);
				this.supportedPlugin = parser.getAttributeValue(1);
				Log.d("LdMgUtil", "Curr Supported Plugin: " + this.supportedPlugin + "; "
						+ "pluginName:" + this.pluginName);
				return true;
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reaching end of document without a plugin element, or a parse error, returns false and
		// leaves any earlier plugin name in place.
		return false;
	}
}

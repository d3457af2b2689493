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
			// readLine strips line breaks, and lines are joined with nothing between them, so "a"
			// and "b" on two lines become "ab". Any failure, including a missing asset, yields
			// null.
			do {
				String value = brdr.readLine();
				if (value == null) {
					return sb.toString();
				}
				sb.append(value);
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the BufferedReader also closes the reader it wraps, so the second close is
			// harmless.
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

	/**
	 * Needs loadConfig to have set pluginName first, and the class needs a no-argument
	 * constructor. Any failure gives null.
	 */
	public Object newPluginInstance(Context paramContext) {
		if (this.pluginName == null)
			return null;
		try {
			Class localClass = Class.forName(this.pluginName);
			return localClass.getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
			return null;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	public boolean loadConfig(Context paramContext) {
		String str = readAssetFile(paramContext, "plugin/plugin_config.xml");
		if (str == null) {
			Log.e("LdMgUtil", "fail to load plugin_config.xml");
			return false;
		}
		XmlPullParser localXmlPullParser = Xml.newPullParser();
		try {
			localXmlPullParser.setInput(new StringReader(str));
			for (int i = localXmlPullParser.getEventType();; i = localXmlPullParser
					.next()) {
				// 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG.
				if (i == 1)
					break;
				if ((i != 2)
						|| (!"plugin".equals(localXmlPullParser.getName())))
					continue;
				// Attributes are read by position, not by name: the first is the class name and
				// the second is the supported plugin. Only the first plugin element counts.
				this.pluginName = localXmlPullParser.getAttributeValue(0);
				this.supportedPlugin = localXmlPullParser.getAttributeValue(1);
				Log.d("LdMgUtil", "Curr Supported Plugin: " + this.supportedPlugin + "; "
						+ "pluginName:" + this.pluginName);
				return true;
			}
		} catch (XmlPullParserException localXmlPullParserException) {
			localXmlPullParserException.printStackTrace();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		// Reached when there is no plugin element or when parsing fails.
		return false;
	}
}

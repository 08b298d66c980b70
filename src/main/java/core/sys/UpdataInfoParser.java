/*
 * Pull-parses the version XML in a single pass, taking the text of any version or description
 * start tag wherever it sits. Other tags are ignored, and a repeated tag keeps its last value. A
 * null stream returns an empty UpdataInfo, while malformed XML throws to the caller.
 */
package core.sys;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 解析版本文件，形如 &lt;info&gt;&lt;version&gt;15&lt;/version&gt;&lt;description&gt;...&lt;/description&gt;&lt;/info&gt;。
 * 流为空时返回空的 UpdataInfo（version 为 null），调用方据此报"检测更新失败"。
 */
public class UpdataInfoParser {

	public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		UpdataInfo info = new UpdataInfo();
		if (is == null) {
			return info;
		}
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if ("version".equals(parser.getName())) {
					// Only version is trimmed, so " 15 " becomes "15" and can be parsed as an
					// integer; description keeps its whitespace. nextText leaves the parser on the
					// end tag, which the next() below then passes.
					info.setVersion(parser.nextText().trim());
				} else if ("description".equals(parser.getName())) {
					info.setDescription(parser.nextText());
				}
			}
			type = parser.next();
		}
		return info;
	}
}

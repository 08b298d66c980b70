// Stand-in for XCL-Charts' IFormatterTextCallBack (org.xclcharts.common), which no registry here
// serves: formats an axis label given as text.
package org.xclcharts.common;

public interface IFormatterTextCallBack {

    String textFormatter(String value);
}

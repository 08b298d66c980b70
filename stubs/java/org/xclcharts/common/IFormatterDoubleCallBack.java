// Stand-in for XCL-Charts' IFormatterDoubleCallBack (org.xclcharts.common), which no registry here
// serves: formats the label drawn on a bar.
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {

    String doubleFormatter(Double value);
}

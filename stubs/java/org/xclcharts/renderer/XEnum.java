// Stand-in for XCL-Charts' XEnum (org.xclcharts.renderer), which no registry here serves: the two
// enums the project names.
package org.xclcharts.renderer;

public class XEnum {

    public enum Direction {
        VERTICAL, HORIZONTAL
    }

    public enum PanMode {
        HORIZONTAL, VERTICAL, FREE
    }
}

// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry here serves.
// The chart's description text; the callers only switch it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

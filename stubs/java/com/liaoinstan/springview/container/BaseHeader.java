// Stand-in for SpringView's BaseHeader (com.liaoinstan.springview.container), which no registry
// here serves: the base of a pull-to-refresh header (the project's MySpringHeader).
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseHeader implements SpringView.DragHander {
}

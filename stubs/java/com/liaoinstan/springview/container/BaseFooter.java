// Stand-in for SpringView's BaseFooter (com.liaoinstan.springview.container), which no registry
// here serves: the base of a load-more footer.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseFooter implements SpringView.DragHander {
}

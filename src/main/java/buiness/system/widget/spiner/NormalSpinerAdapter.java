/*
 * Fixes the spinner adapter base to String items and adds no behaviour of its own.
 */
package buiness.system.widget.spiner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>
{
    public NormalSpinerAdapter(Context context)
    {
        super(context);
    }
}

/*
 * Static help screen that shows the help layout, sets the toolbar title and closes when the back
 * arrow is tapped.
 */
package buiness.sliding.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.R;

public class HelpDirectionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_direction);
        ImageView return_iv=(ImageView)findViewById(R.id.return_iv);
        TextView textView=(TextView)findViewById(R.id.msg_tv) ;
        textView.setText("帮助说明");
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

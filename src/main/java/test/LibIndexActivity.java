/*
 * A plain Activity that only shows the library's index layout, with no view binding or click
 * handling.
 */
package test;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.R;

public class LibIndexActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_index);
    }
}

/*
 * Shows a demo layout inside the MainFrameActivity base screen, and binds three LinearLayout
 * containers so that a tap on any of them reaches one shared click handler.
 */
package test;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class LayoutDemoActivity extends MainFrameActivity {

    @BindView(R.id.button_combo1)
    LinearLayout button_combo1;
    @BindView(R.id.button_combo2)
    LinearLayout button_combo2;
    @BindView(R.id.button_combo3)
    LinearLayout button_combo3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._layout_demo);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.button_combo1, R.id.button_combo2, R.id.button_combo3})
    public void onClick(View v) {

    }
}

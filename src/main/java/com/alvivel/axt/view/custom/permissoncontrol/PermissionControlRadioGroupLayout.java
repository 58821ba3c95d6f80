/*
 * Presents one permission setting as a title and three radio buttons, and keeps a map supplied by
 * the caller in step with the choice. init selects the button for the tag's current code ("1", "2"
 * or "3"). It then installs a listener that writes the matching code back into the same map
 * whenever the user changes the selection.
 */
package com.alvivel.axt.view.custom.permissoncontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PermissionControlRadioGroupLayout extends RelativeLayout {
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.control_radio_group)
    RadioGroup controlRadioGroup;

    public PermissionControlRadioGroupLayout(Context context) {
        this(context, null);
    }

    public PermissionControlRadioGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionControlRadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_permission_control_radio_group, this);
        ButterKnife.bind(this);
    }

    /**
     * A blank name skips the title, the tag and the initial check, but the listener is still
     * installed, so permissions must not be null because the listener writes to it.
     */
    public void init(String name, String tag, Map<String, String> permissions) {
        if (StringUtils.isNotBlank(name)) {
            titleText.setText(name);
            setTag(tag);
            // A missing or null entry becomes "" and falls to the default, so a map without the
            // tag shows always open but stores nothing until the user changes the selection.
            switch (StringUtils.defaultString(permissions.get(tag))) {
                case "1":
                    controlRadioGroup.check(R.id.always_open_radio);
                    break;
                case "2":
                    controlRadioGroup.check(R.id.open_after_learnt_radio);
                    break;
                case "3":
                    controlRadioGroup.check(R.id.always_close_radio);
                    break;
                default:
                    controlRadioGroup.check(R.id.always_open_radio);

            }
        }

        // This listener is set after the initial check, so that check does not write back, and a
        // later init call replaces it with one bound to the new tag and map.
        controlRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.always_open_radio:
                        permissions.put(tag, "1");
                        break;
                    case R.id.open_after_learnt_radio:
                        permissions.put(tag, "2");
                        break;
                    case R.id.always_close_radio:
                        permissions.put(tag, "3");
                        break;
                    default:

                }
            }
        });
    }
}

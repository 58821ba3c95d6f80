/*
 * Shows a summary of a child record passed in by the previous screen and lets the parent confirm
 * creating it on the server. onCreate reads the jump stamp, the Student and a password from the
 * intent extras, init fills the views, and the create button hands the student and password to a
 * ParentHelper. The helper's success and error event names match the two @OnEvent handlers below.
 * Success returns to the child manager or goes on to the parent home depending on the stamp, and
 * errors map HTTP status codes to alerts.
 */
package com.alvivel.axt.activity.parent.setting.child;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.event.pchildren.Create_child_request;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;

public class CreateChildActivity extends MainFrameActivity {
    @BindView(R.id.confirm_child_info)
    protected TextView confirmChildInfo; // “宝宝XXX信息确认”
    @BindView(R.id.child_birth)
    protected LinearLayout childBirthLayout; // 出生年月layout
    @BindView(R.id.child_name_text)
    TextView child_name_text; // 宝宝昵称
    @BindView(R.id.child_birth_text)
    TextView child_birth_text; // 宝宝出生年月
    @BindView(R.id.child_relation_text)
    TextView child_relation_text; // 与宝宝的关系
    @BindView(R.id.aile_number_text)
    TextView aile_number_text; // 阿乐号码
    @BindView(R.id.create_child)
    Button create_child; // 确认创建宝宝
    @BindView(R.id.child_icon)
    ImageView child_icon; // 宝宝头像
    @BindView(R.id.gender_img)
    protected ImageView gender_img;
    @BindView(R.id.alo_number_description)
    protected LinearLayout aloNumberDesc;

    /**
     * The child being confirmed; it comes from the "STUDENT" extra and is both displayed and sent
     * on creation.
     */
    protected Student student;

    /**
     * Caller marker read from JUMP_STAMP; Bundle.getInt yields 0 when the extra is absent, which
     * leads to the parent-home path.
     */
    private int stamp;

    public static final String KEY_STUDENT = "KEY_STUDENT";
    public static final String KEY_AVATOR = "KEY_AVATOR";

    public static final String JUMP_STAMP = "jump_stamp";
    public static final String MALE = "M";

    // 标识从哪里跳转进来的
    public static final int JUMP = 2;
    public static final int PARENT_JUMP = 3;
    public static final int FINISH = 1;
    public static final int FLAG_CHILD_MANAGER = 2;

    private String passwd;

    public static Create_child_request request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_child_info);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        stamp = bundle.getInt(JUMP_STAMP);
        student = (Student) bundle.getSerializable("STUDENT");
        // Sent unchanged to createChildRemote; a wrong password comes back as HTTP 401.
        passwd = bundle.getString("password");
        init();
    }

    protected void init() {
        child_name_text.setText(student.getChineseName());
        child_birth_text.setText(student.getBirthDate());
        // Any gender value other than exactly "M" shows the girl image.
        gender_img.setBackgroundResource(student.getGender().equals(MALE) ? R.drawable.img_boy : R.drawable.img_girl);

        // 关系类型：1 父亲，2 母亲，3 其他
        switch (Integer.parseInt(student.getRelationType())) {
            case 1:
                child_relation_text.setText(getString(R.string.father));
                break;
            case 2:
                child_relation_text.setText(getString(R.string.mother));
                break;
            case 3:
                child_relation_text.setText(getString(R.string.other_relation));
                break;
        }

        aile_number_text.setText(student.getPassportId());
        ResourceManager.getInstance().getDBResource(student);
        ImageUtil.loadToImageView(student.getMinPhoto(), child_icon);
    }

    @OnClick(R.id.create_child)
    protected void createChild(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        // The dialog stays up until one of the two event handlers below hides it.
        showProgressDialog(getString(R.string.processing_please_wait));
        ParentHelper parentHelper = getHelper("CREATE_CHILD", ParentHelper.class);
        // The error event gets its own name so that failures reach addChildError instead of
        // addChild.
        parentHelper.setErrorCallbackEvent("CREATE_CHILD_ERROR");
        parentHelper.createChildRemote(student, passwd);

    }

    @OnEvent("CREATE_CHILD")
    public void addChild(Student student) {
        hideProgressDialog();
        DialogUtil.showToast(getString(R.string.add_success));

        // A stamp of 2, as ChildManagerActivity sends, returns to the child list; any other value,
        // such as 3 or 0, goes to the parent home.
        if (stamp == FLAG_CHILD_MANAGER) {
            ActivityUtil.jump(this, ChildManagerActivity.class, 0, null, true);
        } else {
            parentJump();
        }
    }

    @OnEvent("CREATE_CHILD_ERROR")
    public void addChildError(HelperError error) {
        hideProgressDialog();
        // Each known code gets its own alert; any other code falls through to toastNetworkError.
        switch (error.getHTTPCode()) {
            case 401:
                DialogUtil.showAlert("", getString(R.string.password_is_wrong_faild_create));
                break;
            case 403:
                DialogUtil.showAlert("", getString(R.string.info_is_not_complete));
                break;
            case 404:
                DialogUtil.showAlert("", getString(R.string.child_not_fount));
                break;
            case 409:
                DialogUtil.showAlert("", getString(R.string.was_created));
                break;
            default:
                toastNetworkError(error);
                break;
        }
    }

    /**
     * Passes the confirmed student to the parent home under KEY_STUDENT.
     */
    void parentJump() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_STUDENT, student);
        ActivityUtil.jump(this, ParentHomeActivity.class, 0, bundle, true);
        //跳转至家长首页
    }
}

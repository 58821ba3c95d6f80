/*
 * Lets a teacher share an invitation to a class. The class comes from the KEY_CLAZZ extra. Each
 * tap on the share button asks ClazzHelper for an invitation link under GET_SHARE_DATA_MAP.
 * shareClazz receives that link, builds a title and text from the current teacher's name and the
 * class name, and opens the share board.
 */
package com.alvivel.axt.activity.teacher.members;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.umeng.socialize.media.UMImage;

import org.apache.commons.lang3.StringUtils;

public class InvitationActivity extends MainFrameActivity {
    CustomeShareBoardView customeShareBoardView;
    private Clazz clazz;

    /**
     * Ties the helper request to the shareClazz handler. Both uses must match.
     */
    public static final String GET_SHARE_DATA_MAP = "GET_SHARE_DATA_MAP";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // One share board is created per activity and reused for every share.
        customeShareBoardView = new CustomeShareBoardView(this);
        final Button btn_share_clazz = (Button) findViewById(R.id.btn_share_clazz);
        btn_share_clazz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, so repeated taps can open the share board more
                // than once.
                getHelper(GET_SHARE_DATA_MAP, ClazzHelper.class).getClazzInvitation(clazz.getId());
            }
        });

    }

    @Override
    protected void handleBundleData() {
        Bundle extras = getIntent().getExtras();
        // The extras must hold a Clazz under KEY_CLAZZ, since both the request and the share text
        // read clazz.
        clazz = (Clazz) extras.get("KEY_CLAZZ");
    }

    @Override
    protected void setTopTitleBar() {
        this.setTitleMiddleText(R.string.share_invitation);
    }

    @OnEvent(GET_SHARE_DATA_MAP)
    public void shareClazz(String shareUrl) {
        // If no teacher matches the current user id, the name stays "", and the title and text are
        // formatted with an empty name.
        Teacher teacher = TeacherManager.getInstance().getByUserId(AxtApplication.getCurrentUser().getId());
        String teacherName = "";
        if (teacher != null)
            teacherName = teacher.getDisplayName();
        String shareTitle = String.format(getString(R.string.invitation_from_xx), teacherName);
        String shareText = String.format(getString(R.string.xx_invite_you_to_xxx), teacherName, clazz.getDisplayName());
        // A blank link ends here with nothing shown to the user.
        if (StringUtils.isNotBlank(shareUrl)) {
            // The image is a bundled drawable passed to the Umeng share library.
            UMImage shareImage = new UMImage(this, R.drawable.letter);
            // 8 is the invitation share type
            customeShareBoardView.setShareContent(8, shareTitle, shareText, shareUrl, shareImage);
            customeShareBoardView.show();
        }
    }
}

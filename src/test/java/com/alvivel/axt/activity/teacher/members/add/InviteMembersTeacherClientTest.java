/*
 * Covers the add screen's sharing entries for the seeded class: the shared invitation, the class
 * QR code and adding members from the teacher's other classes. The invitation screen puts a share
 * board on the window once the server's link arrives, and board() finds it among the window
 * manager's views. The QR test reads the drawn image's pixels and decodes them with ZXing. The
 * by-class tests expand the first class group, tap member rows by their text through tapRow and
 * textOf, and check the Done button's clickability, its count and the messages the store records.
 */
package com.alvivel.axt.activity.teacher.members.add;

import static com.alvivel.axt.ClientDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.my.ClazzQRCodeActivity;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.activity.teacher.members.AddMembersByClazzsActivity;
import com.alvivel.axt.activity.teacher.members.InvitationActivity;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The other entries of the seeded class's add screen: the shared invitation and the class QR code. */
@RunWith(RobolectricTestRunner.class)
public class InviteMembersTeacherClientTest {

    @After
    public void tearDown() {
        ClientDriver.dropEventBus();
    }

    /** Members -> add -> the given entry, as the class detail screen leads there. */
    private static Activity openAddEntry(int entry) throws Exception {
        // Class detail, members screen, add screen, then the entry with the given id; each step
        // returns the screen its click started.
        Activity detail = TeacherScreens.openSeededClazz();
        detail.findViewById(R.id.member_text).performClick();
        Activity members = follow();
        members.findViewById(R.id.lib_title_right_layout).performClick();
        Activity add = follow();
        add.findViewById(entry).performClick();
        return follow();
    }

    /** The share board the screen put on the window, or null. */
    private static CustomeShareBoardView board(Activity screen) {
        // The share board is added straight to the window manager rather than the screen's layout,
        // so it is looked up among the shadow window manager's views.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v instanceof CustomeShareBoardView) return (CustomeShareBoardView) v;
        }
        return null;
    }

    @Test
    public void theInvitationIsFetchedAndSharedByTheBoard() throws Exception {
        AxtStubServer.start();
        Activity invite = openAddEntry(R.id.send_invitation);
        assertTrue(invite instanceof InvitationActivity);
        invite.findViewById(R.id.btn_share_clazz).performClick();
        // Waits for the board to appear, since it is shown only after the server's link arrives.
        CustomeShareBoardView board = await(() -> board(invite)); // shown once the server's link arrives
        board.findViewById(R.id.share_to_wechat).performClick();
        // Runs the tasks posted on the main looper so that the tap's toast and the board's closing
        // take effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With WeChat not installed, the no_wechat toast is shown and the board closes.
        assertEquals(invite.getString(R.string.no_wechat), ShadowToast.getTextOfLatestToast());
        assertTrue(board(invite) == null); // the board closes

        // Installing a package with WeChat's package name, as the share library's WEIXIN media
        // gives it, makes the app treat WeChat as present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        invite.findViewById(R.id.btn_share_clazz).performClick();
        board = await(() -> board(invite));
        board.findViewById(R.id.share_to_wechat).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the share service answers onError: nothing more is shown
        // The board still closes, and the invitation screen stays open.
        assertTrue(board(invite) == null);
        assertFalse(invite.isFinishing());
    }

    @Test
    public void theClazzQrCodeShowsTheServersCode() throws Exception {
        AxtStubServer.start();
        Activity qr = openAddEntry(R.id.qr_code);
        assertTrue(qr instanceof ClazzQRCodeActivity);
        String code = AxtStubServer.store().clazzAsStored("1006").get("code").getAsString();
        assertTrue(texts(qr), texts(qr).contains("1班") && texts(qr).contains(code));
        ImageView image = qr.findViewById(R.id.iv_two_dimension_code);
        // The code image is set asynchronously, so this waits until the image view holds a bitmap
        // drawable.
        Bitmap bitmap = await(() -> image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Bitmap.getPixels fills one ARGB int per pixel, row after row, which is the form
        // RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText(); // a drawn code, not a photo
        // The decoded text must be a link under the stub server's /qr/ path.
        assertTrue(text, text.startsWith(AxtStubServer.baseUrl() + "/qr/")); // the code the server made for the class
    }

    /** Taps the row of the expandable list showing the text, as the list draws it. */
    private static void tapRow(ExpandableListView list, String text) {
        // Each row is built fresh from the adapter with no view to reuse, just to read its text.
        // The click then uses the same flat position i.
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (textOf(row).contains(text)) {
                list.performItemClick(row, i, rows.getItemId(i));
                return;
            }
        }
        // Fails the test when no row of the list shows the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Collects the text of every TextView inside the row, depth first, one per line. For example,
     * a row holding two TextViews "张老师" and "教师" gives "张老师\n教师\n".
     */
    private static String textOf(View row) {
        StringBuilder out = new StringBuilder();
        if (row instanceof TextView) out.append(((TextView) row).getText()).append('\n');
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) out.append(textOf(((android.view.ViewGroup) row).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void teacherInvitesAStudentOfAnotherClazz() throws Exception {
        AxtStubServer.start();
        String otherId = AxtStubServer.store().openClazz("二年级2班").get("id").getAsString();
        JsonObject child = AxtStubServer.store().joinNewChild(otherId, "13800000011", "赵小飞");
        Activity byClazzs = openAddEntry(R.id.add_by_clazz);
        assertTrue(byClazzs instanceof AddMembersByClazzsActivity);
        ExpandableListView list = byClazzs.findViewById(R.id.clazzs_list);
        // Only the teacher's other classes are listed, never the class being added to.
        assertTrue(rowTexts(list), rowTexts(list).contains("二年级2班") && !rowTexts(list).contains("1班"));
        // Clicking flat position 0, the first group's header, expands it and makes its members
        // load.
        list.performItemClick(null, 0, 0); // the members load on the first expand
        await(() -> list.isGroupExpanded(0));
        View done = byClazzs.findViewById(R.id.lib_title_right_layout);
        // The teacher is already in class 1006, so tapping them chooses no one and Done stays
        // unclickable.
        tapRow(list, "张老师"); // the teacher is in this class already: not chosen
        assertFalse(done.isClickable());
        tapRow(list, "赵小飞");
        // One chosen child makes Done clickable.
        assertTrue(done.isClickable());
        // The title's text is complete_with_quote formatted with the chosen count, here 1.
        assertEquals(String.format(byClazzs.getString(R.string.complete_with_quote), 1),
                ((TextView) byClazzs.findViewById(R.id.lib_title_right_text)).getText().toString());
        done.performClick();
        await(byClazzs::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(byClazzs).getResultCode());
        String parentId = child.getAsJsonArray("parent_ids").get(0).getAsString();
        // Done sends one message, naming class 1006, to the chosen child's first parent.
        List<JsonObject> messages = AxtStubServer.store().parentMessages(parentId);
        assertEquals(1, messages.size());
        assertEquals("1006", messages.get(0).get("clazz_id").getAsString());
    }

    /** Two children with no photo (the same avatar) are two chosen members: two avatars, and Done counts both. */
    @Test
    public void twoChosenChildrenWithoutPhotosAreBothCounted() throws Exception {
        AxtStubServer.start();
        String otherId = AxtStubServer.store().openClazz("二年级2班").get("id").getAsString();
        AxtStubServer.store().joinNewChild(otherId, "13800000011", "赵小飞");
        AxtStubServer.store().joinNewChild(otherId, "13800000012", "钱小明");
        Activity byClazzs = openAddEntry(R.id.add_by_clazz);
        ExpandableListView list = byClazzs.findViewById(R.id.clazzs_list);
        list.performItemClick(null, 0, 0);
        await(() -> list.isGroupExpanded(0));
        tapRow(list, "赵小飞");
        tapRow(list, "钱小明");
        // Both taps count even though the two children share the same default avatar: Done shows
        // 2.
        assertEquals(String.format(byClazzs.getString(R.string.complete_with_quote), 2),
                ((TextView) byClazzs.findViewById(R.id.lib_title_right_text)).getText().toString());
        // The chosen-members strip holds two items, one per chosen child.
        assertEquals(2, ((RecyclerView) byClazzs.findViewById(R.id.chosen_member_list)).getAdapter().getItemCount());
    }
}

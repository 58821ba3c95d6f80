package com.alvivel.axt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.CommenterManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.Commenter;
import com.alvivel.axt.model.Icon;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The data layer under the real AxtApplication: the per-user database (seed and migrations), a
 * model's manager, and the last session kept in the configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private static User user(String id) {
        User user = new User();
        user.setId(id);
        user.secure_token = "token-" + id;
        return user;
    }

    /**
     * A commenter is stored under "id_type", so ids of different commenter types don't clash.
     * Managers belong to the session that made them: another user's session reads its own database.
     */
    @Test
    public void commenterIsSavedAndReadBackThroughItsManager() {
        AxtApplication.setCurrentSession(new AxtSession(user("42")));
        Commenter commenter = new Commenter();
        commenter.setId("15");
        commenter.setType("2");
        commenter.setName("Lily");
        commenter.setCustomId();
        CommenterManager.getInstance().createOrUpdate(commenter);

        Commenter stored = CommenterManager.getInstance().queryForId("15_2");
        assertEquals("Lily", stored.getName());
        assertEquals("15", stored.getIdNoType());

        AxtApplication.setCurrentSession(new AxtSession(user("43")));
        assertNull(CommenterManager.getInstance().queryForId("15_2"));
        AxtApplication.setCurrentSession(new AxtSession(user("42")));
        assertEquals("Lily", CommenterManager.getInstance().queryForId("15_2").getName());
    }

    /** On start the app restores the last logged-in session of its client from the configuration. */
    @Test
    public void lastSessionIsRestoredFromConfigurationOnStart() {
        AxtApplication.setCurrentSession(new AxtSession(user("7")));
        AxtApplication.setCurrentSession(new AxtSession(), false);

        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "initMe");

        assertEquals("7", AxtApplication.getCurrentSession().getUser().getId());
        assertTrue(AxtApplication.getCurrentSession().isValid());
    }

    /** The app as started with a login stored by an earlier run. */
    public static class StoredLoginApp extends AxtApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("AXTConfig_2", MODE_PRIVATE).edit()
                    .putString("KEY_LAST_SESSION", "{\"user\":{\"id\":\"77\",\"secure_token\":\"token-77\"},\"isValid\":true}").commit();
            super.onCreate();
        }
    }

    /** Started with a stored login, the app saves its files in that user's own directory. */
    @Test
    @Config(application = StoredLoginApp.class)
    public void startWithStoredLoginSavesFilesInTheUsersDirectory() {
        assertEquals("77", AxtApplication.getUserID());
        assertTrue(AxtApplication.SAVE_FILE_DIR_PATH, AxtApplication.SAVE_FILE_DIR_PATH.endsWith(File.separator + "77" + File.separator));
    }

    /** The token kept on the phone reads back, and the same token kept twice gives two different cipher texts. */
    @Test
    public void keptTokenReadsBackAndRepeatsNoCipherText() {
        String first = User.encodeSecureToken("token-7");
        String second = User.encodeSecureToken("token-7");

        assertNotEquals(first, second);
        assertEquals("token-7", User.decodeSecureToken(first));
        assertEquals("token-7", User.decodeSecureToken(second));
    }

    /**
     * The seed database is brought to the latest version by running every later step in order; the
     * step that rebuilds the homework result tables leaves the package result table in place.
     */
    @Test
    public void seedDatabaseIsMigratedStepByStep() {
        SQLiteDatabase db = AxtDataBaseHelper.getInstance("migrate_test.db", R.raw.axt_init).getWritableDatabase();

        assertTrue(columnNames(db.rawQuery("PRAGMA table_info(AXTClazz)", null)).contains("customer"));
        List<String> resultColumns = columnNames(db.rawQuery("PRAGMA table_info(AXTHomeworkPackageResult)", null));
        assertTrue(resultColumns.toString(), resultColumns.contains("mark_status") && resultColumns.contains("all_unfinished"));
        Cursor area = db.rawQuery("SELECT name FROM AXTArea WHERE id = 3289", null);
        assertTrue(area.moveToFirst());
        assertEquals("茶山镇", area.getString(0));
        area.close();
    }

    private static List<String> columnNames(Cursor tableInfo) {
        List<String> names = new ArrayList<>();
        while (tableInfo.moveToNext()) {
            names.add(tableInfo.getString(1));
        }
        tableInfo.close();
        return names;
    }

    /** A failing statement is skipped; the rest of its step and the following steps still run. */
    @Test
    public void failingStatementEndsOnlyItsStep() {
        final List<String> statements = new ArrayList<>();
        final List<Integer> versions = new ArrayList<>();
        DBMigrate migrate = new DBMigrate();
        migrate.migrate(new DBMigrate.SQLiteMigrator() {
            @Override
            public void setVersion(int version) {
                versions.add(version);
            }

            @Override
            public void exeDbMigrate(String sql) throws java.sql.SQLException {
                statements.add(sql);
                if (statements.size() == 1) {
                    throw new java.sql.SQLException("disk full");
                }
            }
        }, DBMigrate.getDBVersion() - 2);

        // The last but one step (one statement) fails; each step records the version it reaches.
        assertEquals(3, statements.size());
        assertEquals(2, versions.size());
        assertEquals(DBMigrate.getDBVersion() - 1, (int) versions.get(0));
        assertEquals(DBMigrate.getDBVersion(), (int) versions.get(1));
    }

    /** A login reply with children but no parent record still saves the children and their classes. */
    @Test
    public void childrenWithoutParentAreSavedWithTheirClasses() {
        AxtApplication.setCurrentSession(new AxtSession(user("44")));
        Student child = new Student();
        child.setPassportId("501");
        child.setName("Tom");
        child.setClazzIds(Arrays.asList("9"));
        UserDTO userDTO = new UserDTO();
        userDTO.setUser(user("44"));
        ReflectionHelpers.setField(userDTO, "children", Collections.singletonList(child));

        UserManager.getInstance().createUserWithAdditionInfo(userDTO);

        assertEquals("Tom", StudentManager.getInstance().queryForId("501").getName());
        assertEquals(Arrays.asList("9"), ClazzStudentManager.getInstance().getClazzIds("501"));
    }

    /** An icon served without any picture (only its id) has no picture URL, in either size. */
    @Test
    public void iconWithoutPicturesGivesNoUrl() {
        Icon icon = new Icon();
        icon.put("id", "7");
        assertNull(icon.getMinPhoto());
        assertNull(icon.getPhoto120x120());
    }
}

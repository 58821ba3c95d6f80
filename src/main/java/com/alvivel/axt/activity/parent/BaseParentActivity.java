/*
 * Base activity for the parent-facing screens. On creation it copies the launching intent's extras
 * into its own bundle. If the activity implements IHomeContent, it also applies the parent theme
 * and turns the left title area into a menu toggle. Model objects are read lazily from that bundle
 * by key and cached in fields. Each setter writes a new value back under the same key and drops
 * the cached copy, so the next getter re-reads it. Navigation helpers build extras bundles and
 * hand them to ActivityUtil.jump.
 */
package com.alvivel.axt.activity.parent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeForHomeworkActivity;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.BaseHelper;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

/**
 * T is the helper type that getHelper(String) resolves from the generic superclass, so the
 * concrete activity must extend BaseParentActivity directly with a concrete type argument.
 */
public class BaseParentActivity<T extends BaseHelper> extends MainFrameActivity {

    private Bundle parentBundle;
    private boolean isHomeContentActivity = false;
    /**
     * Filled with the intent extras in parentOnCreate(); the getX() methods below read it, and the
     * matching setX() calls store into it.
     */
    private Bundle intentExtraData = new Bundle();

    private ClazzRecord currentClazzRecord;
    private HomeWork currentHomework;
    private ClazzWork currentClazzWork;
    private Student currentStudent;
    private Clazz currentClazz;
    private SocialActivityMessage currentMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentOnCreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, int layoutResID) {
        super.onCreate(savedInstanceState, layoutResID);
        parentOnCreate();
    }

    /**
     * Both onCreate overloads call this after super.onCreate, so extras and home-content setup are
     * ready whichever overload a subclass uses.
     */
    private void parentOnCreate() {
        // Null when the intent carried no extras; getBundle() and
        // getSerializableFromBundler(String) then hand back or read from null.
        parentBundle = getIntent().getExtras();
        if (parentBundle != null) {
            intentExtraData.putAll(parentBundle);
        }
        // IHomeContent is only a marker; implementing it is the only way setHomeContent() runs
        // from here.
        if (this instanceof IHomeContent) {
            setHomeContent();
        }
    }

    protected void setHomeContent() {
        isHomeContentActivity = true;
        setTheme(R.style.AppTheme_parent);
        makeLeftButtonToIconButton(R.drawable.home_button_left_menu_white);
        // Routed through an overridable method so subclasses can change the left-button behaviour
        // without replacing the listener.
        lib_title_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftTitleLayoutClick(v);
            }
        });
    }

    protected void onLeftTitleLayoutClick(View v){
        // The repeat-click guard runs before posting, so fast double taps post TOGGLE_LEFT on the
        // application event bus once.
        ViewUtil.preventViewMultipleClick(v, 200);
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @Override
    protected void onRefreshRedDot() {
        super.onRefreshRedDot();
    }

    /**
     * For example, a subclass declared as BaseParentActivity<FooHelper> makes this call
     * getHelper(event, FooHelper.class).
     */
    public T getHelper(String event) {
        // Resolve the helper class from this activity's generic type argument
        Class<T> myclass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return getHelper(event, myclass);

    }

    protected Bundle getBundle() {
        return parentBundle;
    }

    /**
     * Opens homeworkPackage's exercise page at the "url" of the reply's "meta" map, titled with the
     * package name.
     */
    protected void jumpToWebViewActivity(DataMap dataMap, HomeworkPackage homeworkPackage) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PACKAGE_NAME", homeworkPackage.getName());
        // Requires dataMap's "meta" entry to be a Map with a non-null "url"; otherwise the cast or
        // toString() throws.
        bundle.putString("WEB_URL", ((Map<?, ?>) dataMap.get("meta")).get("url").toString());
        ActivityUtil.jump(this, WebViewWithJSBridgeForHomeworkActivity.class, bundle);
    }

    protected void jumpWithStudent(Class<? extends Activity> activityClass, Student student, int requestCode) {
        ActivityUtil.jump(this, activityClass, requestCode, makeStudentBundle(student));
    }


    /**
     * Passes -1 as the request code, and isClearTop goes to the five-argument ActivityUtil.jump.
     */
    protected void jumpWithStudent(Class<? extends Activity> activityClass, Student student, boolean isClearTop) {
        ActivityUtil.jump(this, activityClass, -1, makeStudentBundle(student), isClearTop);
    }

    private Bundle makeStudentBundle(Student student) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_STUDENT", student);
        return bundle;
    }

    /**
     * The cast is unchecked, so a wrong M surfaces as ClassCastException where the caller assigns
     * the result.
     */
    protected static <M> M  getSerializableFromBundler(Bundle bundle, String key) {
        return (M) bundle.getSerializable(key);
    }

    protected <M> M  getSerializableFromBundler(String key) {
        return (M) getSerializableFromBundler(getBundle(), key);
    }


    /**
     * This is the pattern for all six getters. The first call reads the key from intentExtraData
     * and caches the result. A missing key yields null, which is not cached, so each later call
     * looks the key up again.
     */
    protected ClazzRecord getClazzRecord(){
        if (currentClazzRecord == null)
            currentClazzRecord = getObjectFromBundle(intentExtraData,"KEY_CLAZZ_RECORD");
        return currentClazzRecord;
    }

    protected HomeWork getHomeWork(){
        if (currentHomework == null)
            currentHomework = getObjectFromBundle(intentExtraData,"KEY_HOME_WORK");
        return currentHomework;
    }

    protected ClazzWork getClazzWork(){
        if (currentClazzWork == null)
            currentClazzWork = getObjectFromBundle(intentExtraData,"KEY_CLAZZ_WORK");
        return currentClazzWork;
    }

    protected Student getStudent(){
        if (currentStudent == null)
            currentStudent = getObjectFromBundle(intentExtraData,"KEY_STUDENT");
        return currentStudent;

    }

    protected Clazz getClazz(){
        if (currentClazz == null)
            currentClazz = getObjectFromBundle(intentExtraData,"KEY_CLAZZ");
        return currentClazz;
    }

    protected SocialActivityMessage getSocialActivityMessage(){
        if (currentMessage == null)
            currentMessage = getObjectFromBundle(intentExtraData,"KEY_SOCIAL_ACTIVITY_MESSAGE");
        return currentMessage;
    }


    /**
     * This is the pattern for all six setters. Clearing the cache before storing makes the next
     * getClazzRecord() return this new value instead of the old one.
     */
    protected void setClazzRecord(ClazzRecord clazzRecord){
        currentClazzRecord = null;
        intentExtraData.putSerializable("KEY_CLAZZ_RECORD",clazzRecord);
    }

    protected void setHomework(HomeWork homeWork){
        currentHomework = null;
        intentExtraData.putSerializable("KEY_HOME_WORK",homeWork);
    }

    protected void setClazzWork(ClazzWork clazzWork){
        currentClazzWork = null;
        intentExtraData.putSerializable("KEY_CLAZZ_WORK",clazzWork);
    }

    protected void setStudent(Student student){
        currentStudent = null;
        intentExtraData.putSerializable("KEY_STUDENT",student);
    }

    protected void setClazz(Clazz clazz){
        currentClazz = null;
        intentExtraData.putSerializable("KEY_CLAZZ",clazz);
    }

    protected void setSocialActivityMessage(SocialActivityMessage message){
        currentMessage = null;
        intentExtraData.putSerializable("KEY_SOCIAL_ACTIVITY_MESSAGE",message);
    }

    /**
     * Returns null both when the key is absent and when it maps to null; the type is whatever the
     * caller assigns to.
     */
    protected static <T extends BaseModel> T getObjectFromBundle(Bundle bd,String key) {
        T obj = null;
        if (bd.containsKey(key)) {
            obj = (T) bd.getSerializable(key);
        }
        return obj;
    }


}

package com.alvivel.axt.activity.fragment;

import android.app.Fragment;
import android.view.View;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ILiteHelper;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.assist.FragmentJumper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;

/**
 * Base of the tab fragments. activity is the host handed in by the tab home; onShow runs each time
 * the fragment is shown, once its view exists. Helper results come back to this fragment's
 * {@code @OnEvent} methods.
 */
public abstract class AXTBaseFragment<T extends MainFrameActivity> extends Fragment {

    protected T activity;

    protected void onShow() {
    }

    public void showFragment() {
        if (getView() != null) {
            onShow();
        }
    }

    public ActivityJumper getActivityJumper() {
        return ActivityJumper.of(getActivity());
    }

    public FragmentJumper getFragmentJumper() {
        return FragmentJumper.of(getActivity(), this);
    }

    protected void preventMultipleClick(View view) {
        ViewUtil.preventViewMultipleClick(view, MainFrameActivity.DEFAULT_MULTICLICK_PERIOD);
    }

    public <E extends ILiteHelper> E getHelper(String name, Class<E> clazz) {
        return HelperCenter.get(clazz, this, name);
    }

    protected void hideProgress() {
        ((MainFrameActivity) getActivity()).hideProgressDialog();
    }

    protected void showProgressCancelByTimeout(String content) {
        ((MainFrameActivity) getActivity()).showProgressDialogCancelByTimeout(content);
    }

    protected void toastError(HelperError error) {
        ((MainFrameActivity) getActivity()).toastNetworkError(error);
    }

    /**
     * Hook for tabs that show a red dot on their bottom tab.
     */
    protected void displayBottomTabRedDot() {
    }
}

/*
 * Shows the first organization returned by OrganizationManager: its name, description, phone and
 * logo. onCreate binds the views and starts a load that runs on an io thread and delivers on the
 * main thread, where the views are filled; an empty list shows a toast and closes the screen.
 * Tapping the phone number opens the dialer with that number. The subscription is kept so that
 * onDestroy can dispose it and a late result does not reach a destroyed activity.
 */
package com.alvivel.axt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.BaseAppCompatActivity;
import com.alvivel.axt.ext.app.data.local.OrganizationManager;
import com.alvivel.axt.model.Organization;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrganizationActivity extends BaseAppCompatActivity {

  @BindView(R.id.img_org_logo) ImageView imgOrgLogo;
  @BindView(R.id.tv_org_name) TextView tvOrgName;
  @BindView(R.id.tv_org_desc) TextView tvOrgDesc;
  @BindView(R.id.tv_org_phone) TextView tvOrgPhone;

  /**
   * Kept only so that onDestroy can cancel a load that is still pending.
   */
  private Disposable orgDisposable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_organization);
    ButterKnife.bind(this);
    getOrgInfo();
  }

  @SuppressLint("CheckResult")
  private void getOrgInfo() {
    // subscribeOn moves the lookup off the main thread; observeOn brings the list back to it,
    // because the callback sets views.
    orgDisposable = OrganizationManager.getInstance().asyncGetOrganization()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(organizationList -> {
          // Only element 0 is used; any further organizations are ignored.
          if (organizationList.size() > 0) {
            final Organization organization = organizationList.get(0);
            // Captured once, so the click listener dials the number that was shown at load time.
            final String schoolMobilePhone = organization.getSchoolMobilePhone();
            tvOrgName.setText(organization.getName());
            tvOrgDesc.setText(organization.getSchoolDescription());
            tvOrgPhone.setText(organization.getSchoolMobilePhone());
            tvOrgPhone.setOnClickListener(view -> {
              // With an empty or null number, taps do nothing; the dial intent starts only when
              // some activity can handle ACTION_DIAL, which avoids ActivityNotFoundException on
              // devices without a dialer.
              if (!TextUtils.isEmpty(schoolMobilePhone)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                if (intent.resolveActivity(getPackageManager()) != null) {
                  intent.setData(Uri.parse("tel:" + schoolMobilePhone));
                  startActivity(intent);
                }
              }
            });
            tvOrgDesc.setText(organization.getSchoolDescription());
            // Glide ties this image request to the activity's lifecycle.
            Glide.with(this).load(organization.getHdLogo()).into(imgOrgLogo);
          } else {
            AxtDialogUtil.showToast(getString(R.string.organization_unavailable));
            finish();
          }
        });
  }

  @Override
  protected void onDestroy() {
    // The guard covers the case where the activity is destroyed before the subscription was
    // assigned.
    if (orgDisposable != null) {
      orgDisposable.dispose();
    }
    super.onDestroy();
  }

  @OnClick(R.id.img_back)
  public void onBackClick() {
    finish();
  }
}

/*
 * Concrete two-page wizard: the welcome page is the default start and the permission tips page is
 * the second. Page switching, resume and completion come from BaseActivity; this class adds
 * analytics reporting on pause and resume.
 */
package com.fenbefen.wizard;

import android.os.Bundle;

import callerid.callername.truecaller.xcaller.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WizardActivity extends BaseActivity {

  @Override
  protected Map<String, FragmentEntry> createPages() {
    Map<String, FragmentEntry> pages = new HashMap<>();
    pages.put("Page_Welcome", new FragmentEntry(WizardWelcomeFragment.class, false));
    // The true flag makes BaseActivity save this key when the page is shown, so a relaunch before
    // completion opens the tips page instead of the welcome page.
    pages.put("Page_function_Tips", new FragmentEntry(WizardPermissionTipFragment.class, true));
    return pages;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wizard_base);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);// Umeng
  }

  @Override
  protected String getDefaultPage() {
    return "Page_Welcome";
  }
}

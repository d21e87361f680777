/*
 * Hosts a wizard that shows one fragment page at a time in the wizardPage container, picking the
 * page by a string key from the map a subclass returns from createPages(). Page requests are
 * queued as messages on a main-looper Handler that holds the activity only weakly, so navigateTo()
 * and postPage() return at once and showPage() runs later on the main thread. On a fresh start the
 * first page is the key saved under "wizard_start_page", or getDefaultPage() when none is saved.
 * completeWizard() records completion, clears the saved key and finishes. canCommit follows
 * whether instance state has been saved and picks how showPage() commits.
 */
package com.fenbefen.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.MyApplication;
import com.fenbefen.util.PrefsUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements DefaultLifecycleObserver {
  /**
   * True after onCreate() and onPostResume(), false once onSaveInstanceState(Bundle,
   * PersistableBundle) runs; read only by showPage().
   */
  private boolean canCommit;
  /**
   * A message still in the queue reaches the activity only through the weak reference, and
   * onDestroy() clears the queue.
   */
  private PageHandler handler = new PageHandler(this);
  /**
   * Filled in onCreate() before the first page message is posted, so showPage() always finds it
   * set.
   */
  private Map<String, FragmentEntry> pages;


  /**
   * Reads application-wide preferences, so it needs no activity instance; stays false until
   * completeWizard() writes it.
   */
  public static boolean isRequiredStepsCompleted() {
    return PrefsUtils.getBoolean2(MyApplication.getInstance(), "wizard_RequiredStepsCompleted", false);
  }

  /**
   * Unknown keys are ignored. A page whose entry has checked set is saved as the resume point, so
   * the next fresh onCreate() reopens it. Example with WizardActivity: showing
   * "Page_function_Tips" saves that key, while "Page_Welcome" (checked false) leaves the saved
   * value as it was.
   */
  private void showPage(String page, Bundle args) {
    if (isLifecycleDestroyed()) return;
    FragmentEntry entry = pages.get(page);
    if (entry == null) return;//no page
    if (entry.checked) PrefsUtils.putString(this, "wizard_start_page", page);
    // While the state may still be committed, fall back to the second commit variant if the first one fails.
    if (canCommit) {
      try {
        // The retry calls buildTransaction() again, so it commits a new transaction with a new
        // fragment instance rather than the one that failed.
        buildTransaction(entry, args).commitNow();
      } catch (Throwable e) {
        e.printStackTrace();
        buildTransaction(entry, args).commitNowAllowingStateLoss();
      }
    } else {
      buildTransaction(entry, args).commitNow();
    }
  }

  /**
   * Removing "wizard_start_page" makes a later launch of the wizard start at getDefaultPage()
   * again.
   */
  public void completeWizard() {
    if (!isRequiredStepsCompleted()) {
      PrefsUtils.putBoolean(this, "wizard_RequiredStepsCompleted", true);
    }
    PrefsUtils.putBoolean(this, "wizard_FullyCompleted", true);
    PrefsUtils.remove(this, "wizard_start_page");
    finish();
  }

  abstract protected String getDefaultPage();

  abstract protected Map<String, FragmentEntry> createPages();

  public boolean isLifecycleDestroyed() {
    Lifecycle.State state = getLifecycle().getCurrentState();
    return Lifecycle.State.DESTROYED == state;
  }

  /**
   * The page does not change inside this call; it changes when the posted message is handled,
   * after the current main-thread work returns.
   */
  public void navigateTo(final String page) {
    if (isLifecycleDestroyed()) return;
    postPage(page, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wizard_base);
    getLifecycle().addObserver(this);
    canCommit = true;
    pages = createPages();
    // Only on a fresh start; after recreation the fragment manager restores the shown fragment,
    // and posting a page here would replace it with a new instance.
    if (savedInstanceState == null) {
      String page = PrefsUtils.getString(this, "wizard_start_page");
      if (TextUtils.isEmpty(page)) {
        page = getDefaultPage();
      }
      handler.postPage(page, null);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getLifecycle().removeObserver(this);
    // Drops page requests still queued, so showPage() is not reached after destruction through
    // this handler.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onPostResume() {
    canCommit = true;
    super.onPostResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    canCommit = false;
    super.onSaveInstanceState(outState, outPersistentState);
  }

  /**
   * args become the message data and end up as the new fragment's arguments through
   * Fragment.instantiate().
   */
  public void postPage(String page, Bundle args) {
    if (handler != null) handler.postPage(page, args);
  }

  private FragmentTransaction buildTransaction(FragmentEntry entry, Bundle args) {
    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
    // Sets the animation for the incoming page and for the page that replace() removes.
    tx.setCustomAnimations(R.anim.wizard_fragment_enter, R.anim.wizard_fragment_exit);
    tx.replace(R.id.wizardPage, Fragment.instantiate(this, entry.className, args));
    return tx;
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK and NO_ANIMATION are always added; newTask adds CLEAR_TASK, which ends
   * the activities already in the target task. Example: launch(context, clz) passes no extras and
   * newTask true.
   */
  public static void launch(Context context, Class<?> clz, Bundle bundle, boolean newTask) {
    Intent i = new Intent(context, clz);
    if (bundle != null) {
      i.putExtras(bundle);
    }
    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (newTask) i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(i);
  }

  public static void launch(Context context, Class<?> clz) {
    launch(context, clz, null, true);
  }

  // Delivers page requests to the activity on the main thread.
  private static class PageHandler extends Handler {
    final WeakReference<Activity> activityRef;

    PageHandler(BaseActivity activity) {
      super(Looper.getMainLooper());
      this.activityRef = new WeakReference<>(activity);
    }

    void postPage(String page, Bundle args) {
      Message m = Message.obtain();
      m.obj = page;
      // With no args the message has no data, so peekData() yields null and the fragment is
      // created without arguments.
      if (args != null) m.setData(args);
      sendMessage(m);
    }

    @Override
    public void handleMessage(Message msg) {
      String page = (String) msg.obj;
      Bundle args = msg.peekData();
      BaseActivity activity = (BaseActivity) activityRef.get();
      // An empty key or an activity already collected drops the message without effect.
      if (!TextUtils.isEmpty(page) && activity != null) activity.showPage(page, args);
    }
  }

}

/*
 * Base for wizard page fragments that pass navigation and completion requests on to the hosting
 * BaseActivity. Each request first checks that the host exists and that neither host nor fragment
 * lifecycle is destroyed, logging the result and sending it as an analytics event; a failed check
 * drops the request.
 */
package com.fenbefen.wizard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import android.util.Log;

import com.fenbefen.analytics.EventTracker;

public abstract class BaseFragment extends Fragment implements DefaultLifecycleObserver {
  /**
   * The cast throws ClassCastException if the fragment is attached to an activity that is not a
   * BaseActivity.
   */
  private BaseActivity getHostActivity() {
    return (BaseActivity) super.getActivity();
  }

  private boolean isHostAlive() {
    BaseActivity activity = (BaseActivity) super.getActivity();
    boolean alive = activity != null && !activity.isLifecycleDestroyed() && !isLifecycleDestroyed();
    Log.d("BaseFragment", "->> alive: " + alive);
    EventTracker.logEvent("host_activity_alive", "alive", String.valueOf(alive));
    return alive;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getLifecycle().removeObserver(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Observer registration begins once the view is created and is removed again in onDestroy().
    getLifecycle().addObserver(this);
  }

  /**
   * The host queues the page instead of showing it at once, so this returns before the page
   * changes.
   */
  protected void navigateTo(String page) {
    if (isHostAlive()) getHostActivity().navigateTo(page);
  }

  protected void finishWizard() {
    if (isHostAlive()) getHostActivity().completeWizard();
  }

  public boolean isLifecycleDestroyed() {
    Lifecycle.State state = getLifecycle().getCurrentState();
    return Lifecycle.State.DESTROYED == state;
  }
}

package com.fenbefen.wizard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.h;
import androidx.lifecycle.k;

import b.c.a.e_2;

import com.fenbefen.analytics.EventTracker;

public abstract class BaseFragment extends Fragment implements androidx.lifecycle.c_2 {
  private BaseActivity getHostActivity() {
    return (BaseActivity) super.o();
  }

  /**
   * Navigation goes ahead only when the host exists and neither the host nor this fragment is
   * destroyed. Each check is logged and also sent as an analytics event.
   */
  private boolean isHostAlive() {
    BaseActivity activity = (BaseActivity) super.o();
    boolean alive = activity != null && !activity.isLifecycleDestroyed() && !isLifecycleDestroyed();
    e_2.b("->> alive: " + alive);
    EventTracker.logEvent("host_activity_alive", "alive", String.valueOf(alive));
    return alive;
  }

  @Override
  public void Z() {
    super.Z();
    i().b(this);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);

    // Observer registration begins once the view is created and is removed again in Z().
    i().a(this);
  }

  protected void navigateTo(String page) {
    if (isHostAlive()) getHostActivity().navigateTo(page);
  }

  protected void finishWizard() {
    if (isHostAlive()) getHostActivity().completeWizard();
  }

  public boolean isLifecycleDestroyed() {
    h.b_2 state = i().a();
    return h.b_2.DESTROYED == state;
  }

  @Override
  public void a(k lifecycleOwner) {
    androidx.lifecycle.b_2.a(this, lifecycleOwner);
  }

  @Override
  public void b(k lifecycleOwner) {
    androidx.lifecycle.b_2.d(this, lifecycleOwner);
  }

  @Override
  public void c(k lifecycleOwner) {
    androidx.lifecycle.b_2.c(this, lifecycleOwner);
  }

  @Override
  public void d(k lifecycleOwner) {
    androidx.lifecycle.b_2.f(this, lifecycleOwner);
  }

  @Override
  public void e(k lifecycleOwner) {
    androidx.lifecycle.b_2.b(this, lifecycleOwner);
  }

  @Override
  public void f(k lifecycleOwner) {
    androidx.lifecycle.b_2.e(this, lifecycleOwner);
  }
}

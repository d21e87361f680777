package com.fenbefen.wizard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.b_2;
import androidx.lifecycle.c_2;
import androidx.lifecycle.h;
import androidx.lifecycle.k;

/**
 * Registers itself as an observer of its own lifecycle for the activity's whole life. The six
 * callbacks only forward to b_2.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements c_2 {

  public boolean isLifecycleDestroyed() {
    h.b_2 state = i().a();
    return h.b_2.DESTROYED == state;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered right after super.onCreate, and removed in onDestroy after super.onDestroy.
    i().a(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    i().b(this);
  }

  @Override
  public void a(k lifecycleOwner) {
    b_2.a(this, lifecycleOwner);
  }

  @Override
  public void b(k lifecycleOwner) {
    b_2.d(this, lifecycleOwner);
  }

  @Override
  public void c(k lifecycleOwner) {
    b_2.c(this, lifecycleOwner);
  }

  @Override
  public void d(k lifecycleOwner) {
    b_2.f(this, lifecycleOwner);
  }

  @Override
  public void e(k lifecycleOwner) {
    b_2.b(this, lifecycleOwner);
  }

  @Override
  public void f(k lifecycleOwner) {
    b_2.e(this, lifecycleOwner);
  }
}

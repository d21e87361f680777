package com.fenbefen.wizard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

/**
 * Registers itself as an observer of its own lifecycle for the activity's whole life. The six
 * callbacks are the DefaultLifecycleObserver defaults, which do nothing.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements DefaultLifecycleObserver {

  public boolean isLifecycleDestroyed() {
    Lifecycle.State state = getLifecycle().getCurrentState();
    return Lifecycle.State.DESTROYED == state;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered right after super.onCreate, and removed in onDestroy after super.onDestroy.
    getLifecycle().addObserver(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getLifecycle().removeObserver(this);
  }
}

/*
 * Activity that shows the view_suggest_name layout and replaces its window background with a
 * transparent color drawable. start() launches it with a plain intent that carries no extras, so
 * the layout gets no input from the caller.
 */
package com.fenbefen.wizard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import callerid.callername.truecaller.xcaller.R;

public class EditNameActivity extends AppCompatActivity {

  public static void start(Context context) {
    Intent starter = new Intent(context, EditNameActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_suggest_name);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }
}

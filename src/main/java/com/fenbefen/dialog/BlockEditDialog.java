/*
 * Dialog that collects a name and a phone number and hands them to a listener on confirm. onCreate
 * inflates the layout, sizes the window, then binds both fields and buttons; both buttons go to
 * one click handler, which tells them apart by reference. Confirm requires a non-empty number
 * while the name may be empty; cancel only closes.
 */
package com.fenbefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.wizard.components.EditText;

public class BlockEditDialog extends Dialog implements View.OnClickListener {

    private AppCompatButton cancelButton;

    private AppCompatButton confirmButton;

    private EditText nameEdit;

    /**
     * Must be set before the user confirms, because onClick calls it without a null check.
     */
    private BlockEditListener listener;

    private EditText numberEdit;

    public BlockEditDialog(Context context) {
        super(context);
    }

    /**
     * Runs after setContentView, since the views exist only once the layout is inflated.
     */
    private void bindViews() {
        nameEdit = findViewById(R.id.edit_name);
        numberEdit = findViewById(R.id.edit_number);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * A full-width, content-high dialog in the middle of the screen.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
    }

    public void setListener(BlockEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // Both values are passed on as typed, with no trimming or format check.
            String name = nameEdit.getText().toString();
            String number = numberEdit.getText().toString();
            // An empty number shows a long toast and keeps the dialog open.
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(getContext(), R.string.save_toast, Toast.LENGTH_LONG).show();
                return;
            }
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            listener.onConfirm(name, number);
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_block_edit);
        setupWindow();
        bindViews();
    }

    public interface BlockEditListener {
        void onConfirm(String name, String number);
    }
}

package com.fenbefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.wizard.components.EditText;

/**
 * Collects a name and number to block. The number is required and the name may be empty.
 */
public class BlockEditDialog extends Dialog implements View.OnClickListener {

    private AppCompatButton cancelButton;

    private AppCompatButton confirmButton;

    private EditText nameEdit;

    private BlockEditListener listener;

    private EditText numberEdit;

    public BlockEditDialog(Context context) {
        super(context);
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.edit_name);
        numberEdit = (EditText) findViewById(R.id.edit_number);
        confirmButton = (AppCompatButton) findViewById(R.id.btn_confirm);
        cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is CENTER. The result is a
     * full-width, content-high dialog in the middle of the screen.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = -2;
        layoutParams.width = -1;
        window.setGravity(17);
        window.setAttributes(layoutParams);
    }

    public void setListener(BlockEditListener listener2) {
        listener = listener2;
    }

    /**
     * setListener must be called before the user can confirm. The listener is used without a null
     * check.
     */
    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            String name = nameEdit.getText().toString();
            String number = numberEdit.getText().toString();
            // An empty number shows a long toast (duration 1) and keeps the dialog open.
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(getContext(), R.string.save_toast, 1).show();
                return;
            }
            listener.onConfirm(name, number);
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run after setContentView, because it looks up views in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_block_edit);
        setupWindow();
        bindViews();
    }

    public interface BlockEditListener {
        void onConfirm(String name, String number);
    }
}

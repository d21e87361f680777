/*
 * Binds each block filter to a row with a title, the number as subtitle and a remove button whose
 * clicks reach the activity's item child click listener.
 */
package com.fenbefen.block;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import callerid.callername.truecaller.xcaller.R;
import com.fenbefen.db.table.Filters;

import java.util.List;

public class BlockAdapter extends BaseQuickAdapter<Filters, BaseViewHolder> {

    public BlockAdapter(int layoutResId, List<Filters> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Filters item) {
        // A filter with no name uses its number as the title, so the number then shows in both
        // title and subtitle.
        if (TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.title, item.getNumber());
        } else {
            helper.setText(R.id.title, item.getName());
        }

        helper.setText(R.id.subtitle, item.getNumber());
        helper.addOnClickListener(R.id.remove);
    }
}

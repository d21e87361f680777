/*
 * Pairs a CallLog with a selection flag that starts false. Both setters return this, so a wrapper
 * can be built and marked in one chained expression, and toggleSelected flips the flag.
 */
package com.fenbefen.model;

import com.fenbefen.db.table.CallLog;

public class SelectableCallLog {
    private CallLog callLog;
    private boolean selected;

    public SelectableCallLog setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public SelectableCallLog setCallLog(CallLog callLog) {
        this.callLog = callLog;
        return this;
    }
}

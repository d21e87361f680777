/*
 * Pairs a fragment class, kept by its name, with a checked flag.
 */
package com.fenbefen.wizard;

public class FragmentEntry {
    public String className;
    public boolean checked;

    public FragmentEntry(Class<?> clazz, boolean checked) {
        // Fully qualified name, for example com.fenbefen.wizard.WizardWelcomeFragment.
        this.className = clazz.getName();
        this.checked = checked;
    }
}

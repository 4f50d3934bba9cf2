/*
 * name and fragment can change after construction while logo and loggedOnly cannot; isShown reads
 * name and loggedOnly together with the login state passed in.
 */
package ru.taltavia.faktura.multibank.ui;

/**
 * An entry of the drawer menu: its title, icon and the fragment it opens. An entry without a
 * title is never shown; one marked loggedOnly is shown only after login.
 */
public class DrawerMenuItem {

    private int name;
    private final int logo;
    private Class<?> fragment;
    private final boolean loggedOnly;

    public DrawerMenuItem(int name, int logo, Class<?> fragment, boolean loggedOnly) {
        this.name = name;
        this.logo = logo;
        this.fragment = fragment;
        this.loggedOnly = loggedOnly;
    }

    public DrawerMenuItem(int name, int logo, Class<?> fragment) {
        this(name, logo, fragment, false);
    }

    public DrawerMenuItem(Class<?> fragment) {
        // Both resources are 0, so isShown stays false until setName gives a title.
        this(0, 0, fragment, false);
    }

    public boolean isShown(boolean logged) {
        // Example: a titled loggedOnly entry gives false when logged out and true when logged in;
        // name 0 gives false in both cases.
        return name != 0 && (logged || !loggedOnly);
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getLogo() {
        return logo;
    }

    public Class<?> getFragment() {
        return fragment;
    }

    public void setFragment(Class<?> fragment) {
        this.fragment = fragment;
    }
}

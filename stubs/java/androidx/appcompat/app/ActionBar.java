package androidx.appcompat.app;

/**
 * Stand-in for androidx.appcompat's ActionBar: shows, hides and sets the show/hide animation of
 * the platform action bar that it wraps.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    /**
     * Forwards to the platform bar; androidx's ActionBar is abstract.
     */
    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void show() {
        actionBar.show();
    }

    public void hide() {
        actionBar.hide();
    }

    public void setShowHideAnimationEnabled(boolean enabled) {
        actionBar.setShowHideAnimationEnabled(enabled);
    }
}
